/*
 * Models a saved location as it comes from the remote API: the same fields as SavedLocation plus
 * its lists, a creation time and a modification time.
 */
package com.elnevia.networkmodule.savedLocations

import com.google.gson.annotations.SerializedName
import com.elnevia.networkmodule.myLocations.LocationsList
import java.util.Date

/**
 * createdAt stays a raw Long. modificationTime has no SerializedName, so Gson maps it by its own
 * name; it is the only var and defaults to null.
 */
data class SavedLocationRemote(
    @SerializedName("id") val id: Int,
    @SerializedName("three_word_address") val threeWordAddress: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lng") val lng: Double?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("location_type") val locationType: Int?,
    @SerializedName("language_code") val languageCode: String?,
    @SerializedName("nearest_location") val nearestLocation: String?,
    @SerializedName("lists") val lists: List<LocationsList>?,
    @SerializedName("created_at") val createdAt: Long?,
    var modificationTime: Date? = null
)
