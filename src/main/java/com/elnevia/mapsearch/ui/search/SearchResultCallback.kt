/*
 * Defines the callback that receives a finished list of search results.
 */
package com.elnevia.mapsearch.ui.search

import com.elnevia.sdkwrapper.model.SearchResult

interface SearchResultCallback {
    fun onSearchResult(suggestions: List<SearchResult>)
}
