/*
 * Holds one location of a shared list as Gson parses it from JSON, with each property bound to its
 * JSON key by @SerializedName, so lat fills latitude.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so an absent key leaves null.
 */
data class SharedListLocationResponse(
    @SerializedName("id")
    val id: Long?,

    @SerializedName("three_word_address")
    val threeWordAddress: String?,

    @SerializedName("label")
    val label: String?,

    @SerializedName("lat")
    val latitude: Double?,

    @SerializedName("lng")
    val longitude: Double?,

    @SerializedName("country_code")
    val countryCode: String?,

    @SerializedName("location_type")
    val locationType: String?,

    @SerializedName("language_code")
    val languageCode: String?,

    @SerializedName("nearest_location")
    val nearestLocation: String?,

    @SerializedName("created_at")
    val createdAt: Long?
)
