/*
 * Mutable search-bar state that updateData fills from a Bundle, overwriting each field with the
 * bundle value or a fallback.
 */
package com.elnevia.android.ui.main.data

import android.os.Bundle

data class SearchBarResultData(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var zoom: Double = 0.0,
    var threeWordAddress: String = "",
    var language: String = "",
    var isFromSdk: Boolean = false,
    var placeName: String = "",
    var listId: Long = 0,
    var isSharedList: Boolean = false,
    var searchTerm: String = "",
    var listIdForSharedFlow: String? = ""
) {
    fun updateData(defaultLatitude: Double, defaultLongitude: Double,bundle: Bundle) {
        latitude = bundle.getDouble("IntentUtils.EXTRA_SEARCH_LATITUDE", defaultLatitude)
        longitude = bundle.getDouble("IntentUtils.EXTRA_SEARCH_LONGITUDE", defaultLongitude)
        // Zoom is read as an Int, defaulting to 19, and widened to Double.
        zoom = bundle.getInt("IntentUtils.EXTRA_SEARCH_ZOOM_LEVEL", 19).toDouble()
        threeWordAddress = bundle.getString("three_words_address", "")
        language = bundle.getString("IntentUtils.EXTRA_SEARCH_LANGUAGE", "")
        // Inverted flag: a missing EXTRA_STREET_SEARCH reads as false, so isFromSdk becomes true.
        isFromSdk = !bundle.getBoolean("EXTRA_STREET_SEARCH")
        placeName = bundle.getString("IntentUtils.EXTRA_SEARCH_PLACE_NAME", "")
        listId = bundle.getLong("SavedLocationsActivity.LOCATIONS_LIST_ID", 0L)
        isSharedList = bundle.getBoolean("SavedLocationsActivity.IS_SHARED_LIST_EXTRA", false)
        searchTerm = bundle.getString("EXTRA_SEARCH_TERM", "")
        // Must run after listId and isSharedList are read; a shared list with id 42 gives "42",
        // otherwise null rather than the constructor's empty string.
        listIdForSharedFlow = if (isSharedList && listId != 0L) listId.toString() else null
    }
}
