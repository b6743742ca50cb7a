/*
 * Search handler that runs a places prediction lookup for a fixed query and location. It wraps the
 * resulting list, which is null when the lookup fails, in a SearchResponse.
 */
package com.elnevia.mapsearch.searchtask

import com.elnevia.predictionsconnector.PlacesApi
import com.elnevia.sdkwrapper.model.LatLng

class ApiSearchHandler(
    private val searchQuery: String,
    private val currentLocation: LatLng,
    private val placesApi: PlacesApi
) : ISearchHandler {

    override suspend fun getSearchResponse(): ISearchResponse {
        val apiSearchResult = PredictionsApiSearch.getSearchResults(
            searchQuery,
            currentLocation,
            placesApi
        )
        return SearchResponse(apiSearchResult)
    }
}
