package com.elnevia.feature.ocr.utils

import android.content.Intent

object IntentUtils {

    /**
     * Used only by the overload without zoomLevel; a result built that way carries
     * EXTRA_SEARCH_ZOOM_LEVEL = 20.
     */
    private const val DEFAULT_3WA_ZOOM_LEVEL = 20

    /**
     * Receivers look up these exact strings, so changing one breaks reading results.
     */
    const val EXTRA_3WA = "three_words_address"
    const val EXTRA_SEARCH_LANGUAGE = "IntentUtils.EXTRA_SEARCH_LANGUAGE"
    const val EXTRA_SEARCH_LATITUDE = "IntentUtils.EXTRA_SEARCH_LATITUDE"
    const val EXTRA_SEARCH_LONGITUDE = "IntentUtils.EXTRA_SEARCH_LONGITUDE"
    const val EXTRA_SEARCH_ZOOM_LEVEL = "IntentUtils.EXTRA_SEARCH_ZOOM_LEVEL"
    const val EXTRA_SEARCH_PLACE_NAME = "IntentUtils.EXTRA_SEARCH_PLACE_NAME"
    const val EXTRA_IS_SAVED_LOCATION = "IntentUtils.EXTRA_IS_SAVED_LOCATION"

    /**
     * Adds the 3 word address extras to the intent, using the default zoom level and no place name.
     *
     * @param returnIntent the intent to add the extras to
     * @param lat latitude of the 3 word address
     * @param lng longitude of the 3 word address
     * @param language language of 3 word address for the selected place
     * @param threeWordsAddress 3 word address
     * @param isSavedLocation whether the address is a saved location
     */
    fun getIntentWithExtras(
        returnIntent: Intent,
        lat: Double,
        lng: Double,
        language: String,
        threeWordsAddress: String,
        isSavedLocation: Boolean,
    ) = getIntentWithExtras(
        returnIntent,
        lat,
        lng,
        DEFAULT_3WA_ZOOM_LEVEL,
        language,
        threeWordsAddress,
        isSavedLocation,
        null
    )

    /**
     * Adds the 3 word address extras to the intent.
     *
     * @param returnIntent the intent to add the extras to
     * @param lat latitude of the 3 word address
     * @param lng longitude of the 3 word address
     * @param zoomLevel zoom level. Higher zoom factor means greater zoom (closer look)
     * @param language language of 3 word address for the selected place
     * @param threeWordsAddress 3 word address
     * @param isSavedLocation whether the address is a saved location
     * @param placeName optional place name
     */
    fun getIntentWithExtras(
        returnIntent: Intent,
        lat: Double,
        lng: Double,
        zoomLevel: Int,
        language: String,
        threeWordsAddress: String,
        isSavedLocation: Boolean,
        placeName: String?,
    ) {
        // The intent is changed in place and nothing is returned; any earlier value under these
        // keys is overwritten.
        returnIntent.putExtra(EXTRA_3WA, threeWordsAddress)
        returnIntent.putExtra(EXTRA_SEARCH_LATITUDE, lat)
        returnIntent.putExtra(EXTRA_SEARCH_LONGITUDE, lng)
        // Zoom is an Int and lat/lng are Doubles; readers need getIntExtra and getDoubleExtra, or
        // they get their default.
        returnIntent.putExtra(EXTRA_SEARCH_ZOOM_LEVEL, zoomLevel)
        returnIntent.putExtra(EXTRA_SEARCH_LANGUAGE, language)
        returnIntent.putExtra(EXTRA_IS_SAVED_LOCATION, isSavedLocation)
        // A null placeName is still put, so hasExtra reports the key while getStringExtra returns
        // null.
        returnIntent.putExtra(EXTRA_SEARCH_PLACE_NAME, placeName)
    }
}
