/*
 * Contract for searching within a set of clipped countries and turning a chosen suggestion into a
 * resolved address, each returned as a W3WResult.
 */
package com.elnevia.core.data.datasource

import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.search.wrapper.core.SearchResult

interface W3WSearchDataSource {
    suspend fun search(
        query: String,
        clippedCountries: Set<W3WCountry>,
    ): W3WResult<List<SearchResult>>
    suspend fun resolve(suggestion: SearchResult.SearchSuggestion): W3WResult<SearchResult.ResolvedAddress>
}
