/*
 * Turns a location into at most one SDK search result by reverse geocoding it to an address string
 * and then searching for that address.
 */
package com.elnevia.mapsearch.searchtask

import android.content.Context
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.model.LatLng
import com.elnevia.sdkwrapper.model.SearchResult

object CoordinateSearch {
    fun getSearchResults(context: Context, currentLocation: LatLng?, clippedCountries: Array<String>, isClippedCountries: Boolean): List<SearchResult> {
        // A missing location gives an empty list rather than an error.
        if (currentLocation == null) {
            return emptyList()
        }
        val sdk = W3wSdk.getInstance()
        val address = sdk.reverseGeocode(currentLocation.lat, currentLocation.lng, sdk.getMapLanguage())
        if (address != null && !address.isBlank()) {
            val suggestions = sdk.getSearchSuggestions(context, clippedCountries, isClippedCountries, currentLocation, address)
            // Only the first suggestion is kept, so the list has zero or one entries.
            if (suggestions.isNotEmpty()) return listOf(suggestions[0])
        }
        return emptyList()
    }
}
