/*
 * Gson model of a coordinates lookup result, pairing the "words" string with its coordinates,
 * country, nearest place, language and map link.
 */
package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

data class CoordinatesResponse(

    @SerializedName("country")
    val countryCode: String,

    @SerializedName("nearestPlace")
    val nearestPlace: String,

    @SerializedName("coordinates")
    val coordinates: LatLngCoordinates,

    @SerializedName("words")
    val threeWordAddress: String,

    @SerializedName("language")
    val languageCode: String,

    @SerializedName("map")
    val mapLink: String

)
