/*
 * Holds one snapshot of the car search screen's state, which starts out loading, with empty lists
 * and metric units.
 */
package com.elnevia.feature.search.auto

import com.elnevia.domain.model.RecentSearchItem

data class SearchAutoState(
    val isLoading: Boolean = true,
    val recentSearches: List<RecentSearchItem> = emptyList(),
    val results: List<SearchResultUiModel> = emptyList(),
    val hasActiveQuery: Boolean = false,
    val isMetricUnits: Boolean = true,
)
