/*
 * Gson update body sending label and colour, plus listId under the key saved_location_list_id.
 */
package com.elnevia.networkmodule.myLocations

import com.google.gson.annotations.SerializedName

data class UpdateLocationsListBody(
    @SerializedName("label")
    val label: String,
    @SerializedName("colour")
    val color: String,
    @SerializedName("saved_location_list_id")
    val listId: Long
)
