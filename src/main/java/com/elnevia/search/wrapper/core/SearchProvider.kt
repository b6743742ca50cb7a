package com.elnevia.search.wrapper.core

import com.elnevia.core.types.common.W3WResult

/**
 * One source of search results, installed into a [W3WSearchClient] by its plugin.
 */
interface SearchProvider {
    val providerId: String

    fun canHandle(query: String): Boolean

    suspend fun executeSearch(query: String): W3WResult<List<SearchResult>>
}
