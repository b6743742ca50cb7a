/*
 * Passes search and resolve calls unchanged to the injected data source, and classifies
 * street-address suggestions by matching their provider id against a fixed set.
 */
package com.elnevia.core.data.repository

import com.elnevia.core.data.datasource.W3WSearchDataSource
import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.search.wrapper.core.SearchResult
import javax.inject.Inject

/**
 * Implementation of SearchRepository.
 * Delegates to W3WSearchDataSource for actual data operations.
 */
internal class SearchRepositoryImpl @Inject constructor(
    private val w3wSearch: W3WSearchDataSource
) : SearchRepository {

    override suspend fun search(
        query: String,
        clippedCountries: Set<W3WCountry>
    ): W3WResult<List<SearchResult>> {
        // No filtering or error mapping happens here; the data source's result is returned as is.
        return w3wSearch.search(query, clippedCountries)
    }

    override suspend fun resolve(suggestion: SearchResult.SearchSuggestion): W3WResult<SearchResult.ResolvedAddress> {
        return w3wSearch.resolve(suggestion)
    }

    /**
     * This is an exact, case-sensitive set lookup, so any other id, even one that differs only in
     * case, gives false.
     */
    override fun isStreetAddressSuggestion(suggestion: SearchResult.SearchSuggestion): Boolean =
        suggestion.providerId in STREET_ADDRESS_PROVIDER_IDS
}

// --- Top-level members ---

const val MIN_PROVIDER_QUERY_LENGTH = 3

/**
 * Adding an id here marks that provider's suggestions as street addresses.
 */
private val STREET_ADDRESS_PROVIDER_IDS = setOf(
    "GooglePlacesSearchProvider",
    "MapboxSearchProvider"
)
