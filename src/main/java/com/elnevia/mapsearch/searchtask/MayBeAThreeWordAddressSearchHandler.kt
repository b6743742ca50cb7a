/*
 * Search handler that chooses its path by the query prefix. A query that starts with three slashes
 * goes straight to ThreeWordAddressSearch using the separate mayBeAw3wString value. Any other
 * query combines optional places predictions with a single three-word suggestion, and both go into
 * one SearchResponse.
 */
package com.elnevia.mapsearch.searchtask

import android.content.Context
import com.elnevia.predictionsconnector.PlacesApi
import com.elnevia.sdkwrapper.model.LatLng

class MayBeAThreeWordAddressSearchHandler(
    private val context: Context,
    private val searchQuery: String,
    private val mayBeAw3wString: String,
    private val latLngLocation: LatLng,
    private val clippedCountries: Array<String>,
    private val isClippedCountries: Boolean,
    private val isApiSearchEnabled: Boolean,
    private val placesApi: PlacesApi?
) : ISearchHandler {
    override suspend fun getSearchResponse(): ISearchResponse {
        // A leading "///" means the query is explicitly a three word address
        if (searchQuery.startsWith("///")) {
            val addressResult = ThreeWordAddressSearch.getSearchResults(
                context,
                mayBeAw3wString,
                latLngLocation,
                clippedCountries,
                isClippedCountries
            )
            return SearchResponse(addressResult)
        }
        // Predictions run only when API search is enabled. The API part is null when search is
        // disabled, when placesApi is null, or when the lookup throws.
        val apiSearchResult = if (isApiSearchEnabled) {
            PredictionsApiSearch.getSearchResults(
                searchQuery,
                latLngLocation,
                placesApi
            )
        } else null
        // The suggestion uses the raw query with a null location, so latLngLocation does not bias
        // this lookup.
        val suggestionResult = ThreeWordAddressSearch.getSearchSuggestion(
            context,
            searchQuery,
            latLngLocation = null,
            clippedCountries,
            isClippedCountries
        )
        return SearchResponse(apiSearchResult, suggestionResult)
    }
}
