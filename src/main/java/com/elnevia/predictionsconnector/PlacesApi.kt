package com.elnevia.predictionsconnector

import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.SearchResult

/**
 * Both methods suspend, so they must be called from a coroutine or another suspend function.
 */
interface PlacesApi {

    /**
     * Query autocomplete predictions for the given text
     *
     * @param query The text string on which to search
     * @param currentLocation The current location of the user
     */
    suspend fun findAutocompletePredictions(
        query: String,
        currentLocation: LatLng
    ): List<Suggestion>

    /**
     * Get location details of [SearchResult] and return the result.
     * @param searchResult [SearchResult] object to find details for
     */
    suspend fun fetchPlace(searchResult: SearchResult): SearchResult?
}
