/*
 * Describes one saved location as Gson reads it, with each property keyed to a JSON field name.
 */
package com.elnevia.networkmodule.savedLocations

import com.google.gson.annotations.SerializedName

/**
 * Only id is non-nullable; every other property can be null when the JSON leaves it out or sets it
 * to null.
 */
data class SavedLocation (
    @SerializedName("id") val id: Int,
    @SerializedName("three_word_address") val threeWordAddress: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lng") val lng: Double?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("location_type") val locationType: Int?,
    @SerializedName("language_code") val languageCode: String?,
    @SerializedName("nearest_location") val nearestLocation: String?,
)
