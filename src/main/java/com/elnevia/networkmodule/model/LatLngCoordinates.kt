/*
 * Holds a coordinate pair read from the JSON keys lng and lat.
 */
package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

data class LatLngCoordinates(
    @SerializedName("lng") val lng: Double,
    @SerializedName("lat") val lat: Double
)
