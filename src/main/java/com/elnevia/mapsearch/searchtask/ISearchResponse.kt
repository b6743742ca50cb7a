/*
 * Search outcome: a result list that may be null, plus an optional suggestion string that can be
 * changed.
 */
package com.elnevia.mapsearch.searchtask

import com.elnevia.sdkwrapper.model.SearchResult

interface ISearchResponse {
    var search3WordAddressSuggestion: String?
    val searchResults: List<SearchResult>?
}
