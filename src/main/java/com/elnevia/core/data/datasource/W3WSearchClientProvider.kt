package com.elnevia.core.data.datasource

import com.elnevia.search.wrapper.core.W3WSearchClient

/**
 * Provides the search client to the [W3WSearchDataSourceImpl].
 */
interface W3WSearchClientProvider {
    /**
     * Called under a mutex until it first succeeds; the result is then reused.
     */
    suspend fun provide(): W3WSearchClient
}
