/*
 * Gson request body for creating a list; color is sent under the key colour.
 */
package com.elnevia.networkmodule.myLocations

import com.google.gson.annotations.SerializedName

data class CreateLocationsListBody(
    @SerializedName("label")
    val label: String,
    @SerializedName("colour")
    val color: String
)
