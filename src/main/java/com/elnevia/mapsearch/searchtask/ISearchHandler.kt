/*
 * Contract for a search strategy that yields one response from a suspending call.
 */
package com.elnevia.mapsearch.searchtask

interface ISearchHandler {
    suspend fun getSearchResponse() : ISearchResponse
}
