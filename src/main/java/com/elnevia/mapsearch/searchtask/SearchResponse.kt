/*
 * Holds one search's results and an optional, reassignable three word address suggestion.
 */
package com.elnevia.mapsearch.searchtask

import com.elnevia.sdkwrapper.model.SearchResult

data class SearchResponse(
    override val searchResults: List<SearchResult>?,
    override var search3WordAddressSuggestion: String? = null
) : ISearchResponse
