/*
 * Fetches autocomplete predictions from a PlacesApi and converts each one into an SDK
 * SearchResult. Predictions that carry a three-word address get a distance from the current
 * location, found by forward geocoding those words. Every failure collapses to a null list.
 */
package com.elnevia.mapsearch.searchtask

import com.elnevia.mapsearch.ui.search.SuggestionZoomParser
import com.elnevia.predictionsconnector.PlacesApi
import com.elnevia.predictionsconnector.Suggestion
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.SearchResult

object PredictionsApiSearch {
    suspend fun getSearchResults(
        searchQuery: String,
        latLngLocation: LatLng,
        placesApi: PlacesApi?
    ): List<SearchResult>? {
        // A missing API returns null, the same as a failed call, so callers cannot tell the two
        // apart.
        if (placesApi == null) return null
        return try {
            val suggestions = placesApi.findAutocompletePredictions(searchQuery, latLngLocation)
            return suggestions?.map { convertSuggestionToSearchResult(it,latLngLocation) }
        } catch (e: Throwable) {
            null
        }
    }

    private fun convertSuggestionToSearchResult(suggestion: Suggestion, currentLocation: LatLng): SearchResult {
        // Only suggestions with a three-word address get a distance here. It overwrites the
        // suggestion's own distance field before that field is copied below.
        suggestion.threeWordAddress?.let {words ->
            W3wSdk.getInstance().let {
                val coordinates = it.forwardGeocode(words)
                suggestion.distance = it.getDistance(coordinates, currentLocation)
            }
        }
        return SearchResult().apply {
            fromSdk = suggestion.isFromW3wSdk
            countryCode = suggestion.countryCode
            distance = suggestion.distance
            language = suggestion.language
            threeWordAddress = suggestion.threeWordAddress
            placeId = suggestion.place_id
            latitude = suggestion.latitude
            longitude = suggestion.longitude
            // Place name and location are set only when placeResult is present; otherwise they
            // keep SearchResult's defaults.
            suggestion.placeResult?.let {
                placeName = it.name
                placeLocation = it.location
            }
            this.zoomLevel = SuggestionZoomParser.getZoomLevel(suggestion.types)
        }
    }
}
