package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of the search history: the address found and where it lies, when known.
 */
data class SearchHistoryItem(
    @SerializedName("result")
    val result: String? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lng")
    val lng: Double? = null,
    @SerializedName("language_code")
    val languageCode: String? = null,
    @SerializedName("nearest_location")
    val nearestLocation: String? = null,
    @SerializedName("country_code")
    val countryCode: String? = null
)
