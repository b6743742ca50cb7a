/*
 * Gson-parsed reply; locationId is filled from the JSON key saved_location_list_id.
 */
package com.elnevia.networkmodule.myLocations

import com.google.gson.annotations.SerializedName

data class CreateLocationsListResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("saved_location_list_id")
    val locationId: Long
)
