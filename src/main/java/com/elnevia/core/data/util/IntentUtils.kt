/*
 * Holds the intent extra keys and writes a chosen location into a return intent as extras. The
 * short overload calls the full one with the default zoom and no place name. Only the
 * search-prefixed latitude and longitude keys are written here; EXTRA_LATITUDE and EXTRA_LONGITUDE
 * are left unset.
 */
package com.elnevia.core.data.util

import android.content.Intent

object IntentUtils {
    /** Current 3wa. */
    const val EXTRA_3WA = "three_words_address"
    /** Current search term (autosuggest). */
    const val EXTRA_SEARCH_TERM = "EXTRA_SEARCH_TERM"
    /** This is originating from street search */
    const val EXTRA_STREET_SEARCH = "EXTRA_STREET_SEARCH"
    const val EXTRA_LATITUDE = "EXTRA_LATITUDE"
    const val EXTRA_LONGITUDE = "EXTRA_LONGITUDE"
    const val EXTRA_SEARCH_LATITUDE = "IntentUtils.EXTRA_SEARCH_LATITUDE"
    const val EXTRA_SEARCH_LONGITUDE = "IntentUtils.EXTRA_SEARCH_LONGITUDE"
    const val EXTRA_SEARCH_ZOOM_LEVEL = "IntentUtils.EXTRA_SEARCH_ZOOM_LEVEL"
    const val EXTRA_SEARCH_LANGUAGE = "IntentUtils.EXTRA_SEARCH_LANGUAGE"
    const val EXTRA_IS_SAVED_LOCATION = "IntentUtils.EXTRA_IS_SAVED_LOCATION"
    const val EXTRA_SEARCH_PLACE_NAME = "IntentUtils.EXTRA_SEARCH_PLACE_NAME"
    const val TRIGGER_SCAN_SEARCH_EXTRA = "TRIGGER_SCAN_SEARCH_EXTRA"
    const val SCAN_SEARCH_PARAM = "SCAN_SEARCH_PARAM"

    /**
     * Zoom level stored when the caller gives none, as in the short overload.
     */
    private const val DEFAULT_3WA_ZOOM_LEVEL = 20

    fun getIntentWithExtras(
        returnIntent: Intent,
        lat: Double,
        lng: Double,
        language: String,
        threeWordsAddress: String,
        isSavedLocation: Boolean
    ) {
        // Fills in zoom 20 and a null place name, then writes the same extras as the full
        // overload.
        getIntentWithExtras(
            returnIntent,
            lat,
            lng,
            DEFAULT_3WA_ZOOM_LEVEL,
            language,
            threeWordsAddress,
            isSavedLocation,
            null
        )
    }

    /**
     * Changes returnIntent in place and returns nothing; any existing extras under these keys are
     * overwritten.
     */
    fun getIntentWithExtras(
        returnIntent: Intent,
        lat: Double,
        lng: Double,
        zoomLevel: Int,
        language: String,
        threeWordsAddress: String,
        isSavedLocation: Boolean,
        placeName: String?
    ) {
        returnIntent.putExtra(EXTRA_3WA, threeWordsAddress)
        returnIntent.putExtra(EXTRA_SEARCH_LATITUDE, lat)
        returnIntent.putExtra(EXTRA_SEARCH_LONGITUDE, lng)
        returnIntent.putExtra(EXTRA_SEARCH_ZOOM_LEVEL, zoomLevel)
        returnIntent.putExtra(EXTRA_SEARCH_LANGUAGE, language)
        returnIntent.putExtra(EXTRA_IS_SAVED_LOCATION, isSavedLocation)
        // A null placeName is still stored, so the key is present but getStringExtra returns null.
        returnIntent.putExtra(EXTRA_SEARCH_PLACE_NAME, placeName)
    }
}
