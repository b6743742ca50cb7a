/*
 * Screen inputs: startup, query edits, and choosing a recent search or a result.
 */
package com.elnevia.feature.search.auto

import com.elnevia.domain.model.RecentSearchItem

sealed interface SearchAutoAction {
    data object Initialize : SearchAutoAction
    data class SearchTextChanged(val query: String) : SearchAutoAction
    data class RecentSelected(val recent: RecentSearchItem) : SearchAutoAction
    /**
     * Refers to the chosen result by its position only.
     */
    data class ResultSelected(val itemIndex: Int) : SearchAutoAction
}
