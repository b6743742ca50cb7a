package com.elnevia.core.data.repository

import com.elnevia.core.data.datasource.W3WSearchClientProvider
import com.elnevia.core.data.datasource.W3WSearchDataSourceImpl

/**
 * Factory for creating SearchRepository instances with proper dependencies.
 */
object SearchRepositoryFactory {

    /**
     * Creates a SearchRepository instance with the given W3WSearchClientProvider.
     *
     * @param clientProvider The W3WSearchClientProvider for creating SDK client instances
     * @return A SearchRepository instance
     */
    fun create(clientProvider: W3WSearchClientProvider): SearchRepository {
        // Each call builds a new data source and repository. Nothing is shared or cached between
        // calls.
        val dataSource = W3WSearchDataSourceImpl(clientProvider)
        return SearchRepositoryImpl(dataSource)
    }
}
