/*
 * Key names for location fields in a DataMap, internal to this module. The constant names do not
 * always equal their string values, so refer to the constant rather than the literal.
 */
package com.elnevia.wearconnector.data

internal object LocationFields {
    const val ID = "id"
    const val LATITUDE = "latitude"
    const val LONGITUDE = "longitude"
    const val LABEL = "label"
    const val LANGUAGE_CODE = "languageCode"
    const val THREE_WORD_ADDRESS = "threeWordAddress"
    const val COUNTRY_CODE = "countryCode"
    const val NEAREST_PLACE = "nearestPlace"
    const val DISTANCE_TO_FOCUS = "distanceToFocus"
    const val LIST_IDS_CONCAT = "listIds"
    const val LIST_COLOR = "listColor"
}
