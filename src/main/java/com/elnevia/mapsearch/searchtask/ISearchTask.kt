/*
 * Contract for running a query around a focus point with country clipping options.
 */
package com.elnevia.mapsearch.searchtask

import com.elnevia.sdkwrapper.model.LatLng

interface ISearchTask {
    suspend fun getSearchResults(query: String, focus: LatLng, clippedCountryCodes: Array<String>, includeClipped: Boolean) : ISearchResponse
}
