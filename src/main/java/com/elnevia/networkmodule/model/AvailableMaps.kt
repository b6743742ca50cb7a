/*
 * Gson model of per-provider map availability, read from the JSON keys "Google" and "Mapbox".
 */
package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

data class AvailableMaps(
    @SerializedName("Google")
    val isGoogleMapsAvailable: Boolean,
    @SerializedName("Mapbox")
    val isMapBoxAvailable: Boolean
)
