/*
 * Mutable search-results UI state; defaults mean text mode, not empty, no 3WA suggestion.
 */
package com.elnevia.android.ui.search

data class ResultsUiModel(var hasNoResults: Boolean = false, var has3WASuggestion: Boolean = false, var resultType: SearchActivity.Mode = SearchActivity.Mode.TEXT)
