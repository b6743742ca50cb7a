/*
 * Searches and resolves addresses through one search client, which the provider supplies on the
 * first search and which is then cached. The mutex serialises searches, so the client is created
 * once and each query runs with its own clipped countries. resolve reads the cached client without
 * locking, so a search must have run first.
 */
package com.elnevia.core.data.datasource

import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.search.wrapper.core.SearchResult
import com.elnevia.search.wrapper.core.W3WSearchClient
import com.elnevia.search.wrapper.threewordaddress.getMayBeAThreeWordAddressConfig
import com.elnevia.search.wrapper.threewordaddress.getThreeWordAddressConfig

import javax.inject.Inject

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class W3WSearchDataSourceImpl @Inject constructor(
    private val clientProvider: W3WSearchClientProvider,
) : W3WSearchDataSource {
    /**
     * Volatile, so resolve, which reads without the mutex, sees a client stored by a search on
     * another thread.
     */
    @Volatile private var cached: W3WSearchClient? = null
    private val mutex = Mutex()

    override suspend fun search(
        query: String,
        clippedCountries: Set<W3WCountry>,
    ): W3WResult<List<SearchResult>> {
        mutex.withLock {
            val client = cached ?: clientProvider.provide().also {
                cached = it
            }

            // Both configs are overwritten on every call, so an empty set replaces earlier
            // countries. A config that is null is skipped.
            client.getThreeWordAddressConfig()?.clippedCountries = clippedCountries.toList()
            client.getMayBeAThreeWordAddressConfig()?.clippedCountries = clippedCountries.toList()

            return client.search(query)
        }
    }

    override suspend fun resolve(suggestion: SearchResult.SearchSuggestion): W3WResult<SearchResult.ResolvedAddress> {
        // Throws IllegalStateException with this message if no search has cached a client yet.
        val client = checkNotNull(cached) {
            "resolve() called before any search()"
        }
        return client.resolve(suggestion)
    }
}
