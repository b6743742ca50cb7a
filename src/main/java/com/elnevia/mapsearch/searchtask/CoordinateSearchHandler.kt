/*
 * Search handler that passes its captured context, location and country clipping options to
 * CoordinateSearch. It wraps the zero-or-one result list in a SearchResponse.
 */
package com.elnevia.mapsearch.searchtask

import android.content.Context
import com.elnevia.sdkwrapper.model.LatLng

class CoordinateSearchHandler(
    private val context: Context,
    private val searchLocation: LatLng?,
    private val clippedCountries: Array<String>,
    private val isClippedCountries: Boolean
) : ISearchHandler {
    override suspend fun getSearchResponse(): ISearchResponse {
        val coordinateResult = CoordinateSearch.getSearchResults(
            context,
            searchLocation,
            clippedCountries,
            isClippedCountries
        )
        return SearchResponse(coordinateResult)
    }
}
