/*
 * Holds search-bar results in mutable fields that default to zero, empty or false. updateData
 * overwrites those fields from a Bundle.
 */
package com.elnevia.android.ui.main.refactor.data

import android.os.Bundle

data class SearchBarResultData(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var zoom: Double = 0.0,
    var threeWordAddress: String = "",
    var language: String = "",
    var isFromSdk: Boolean = false,
    var placeName: String = "",
    var listId: Long = 0L,
    var isSharedList: Boolean = false,
    var searchTerm: String = "",
    var listIdForSharedFlow: String? = ""
) {
    /**
     * Every field is reassigned. Missing keys fall back to the given coordinates, zoom 19, empty
     * strings, 0 or false.
     */
    fun updateData(defaultLatitude: Double, defaultLongitude: Double, bundle: Bundle) {
        latitude = bundle.getDouble("IntentUtils.EXTRA_SEARCH_LATITUDE", defaultLatitude)
        longitude = bundle.getDouble("IntentUtils.EXTRA_SEARCH_LONGITUDE", defaultLongitude)
        zoom = bundle.getInt("IntentUtils.EXTRA_SEARCH_ZOOM_LEVEL", 19).toDouble()
        threeWordAddress = bundle.getString("three_words_address", "")
        language = bundle.getString("IntentUtils.EXTRA_SEARCH_LANGUAGE", "")
        // Inverted read: a missing key counts as false, so isFromSdk becomes true.
        isFromSdk = !bundle.getBoolean("IntentUtils.EXTRA_GOOGLE_SEARCH")
        placeName = bundle.getString("IntentUtils.EXTRA_SEARCH_PLACE_NAME", "")
        listId = bundle.getLong("SavedLocationsActivity.LOCATIONS_LIST_ID", 0L)
        isSharedList = bundle.getBoolean(
            "SavedLocationsActivity.IS_SHARED_LIST_EXTRA",
            false
        )
        searchTerm = bundle.getString("IntentUtils.EXTRA_SEARCH_TERM", "")
        // Set only for a shared list with a nonzero id, for example listId 42 gives "42".
        // Otherwise it is null, unlike its empty-string default.
        listIdForSharedFlow = if (isSharedList && listId != 0L) {
            listId.toString()
        } else {
            null
        }
    }
}
