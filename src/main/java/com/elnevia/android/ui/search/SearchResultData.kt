/*
 * Pairs a search screen mode with its untyped list of suggestions.
 */
package com.elnevia.android.ui.search

data class SearchResultData(
    val resultType: SearchActivity.Mode,
    val suggestionList: List<Any>
)
