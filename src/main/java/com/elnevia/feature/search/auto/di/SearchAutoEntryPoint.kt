/*
 * Lists the dependencies the Auto search feature reads from the graph.
 */
package com.elnevia.feature.search.auto.di

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.repository.SearchRepository
import com.elnevia.domain.usecase.FetchRecentSearchesUseCase
import com.elnevia.preferences.AppPrefsManager

interface SearchAutoEntryPoint {
    /**
     * The qualifier selects the repository built over the Auto client provider.
     */
    @AutoSearch
    fun searchRepository(): SearchRepository
    fun appPrefsManager(): AppPrefsManager
    fun fetchRecentSearchesUseCase(): FetchRecentSearchesUseCase
    fun analyticsEvents(): AnalyticsEvents
}
