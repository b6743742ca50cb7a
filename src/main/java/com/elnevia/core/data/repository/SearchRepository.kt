/*
 * Declares the search contract: search a query within clipped countries, resolve a picked
 * suggestion to an address, and tell street-address suggestions apart.
 */
package com.elnevia.core.data.repository

import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.search.wrapper.core.SearchResult

/**
 * Repository interface for search and suggest operations.
 */
interface SearchRepository {

    suspend fun search(query: String, clippedCountries: Set<W3WCountry>): W3WResult<List<SearchResult>>

    suspend fun resolve(suggestion: SearchResult.SearchSuggestion): W3WResult<SearchResult.ResolvedAddress>

    /**
     * It is not a suspend function, so callers can check without a coroutine.
     */
    fun isStreetAddressSuggestion(suggestion: SearchResult.SearchSuggestion): Boolean
}
