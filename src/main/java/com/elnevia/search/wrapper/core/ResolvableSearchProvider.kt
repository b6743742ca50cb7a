package com.elnevia.search.wrapper.core

import com.elnevia.core.types.common.W3WResult

/**
 * A provider whose [SearchResult.SearchSuggestion]s must be resolved to a square before use.
 */
interface ResolvableSearchProvider : SearchProvider {
    suspend fun resolve(suggestion: SearchResult.SearchSuggestion): W3WResult<SearchResult.ResolvedAddress>
}
