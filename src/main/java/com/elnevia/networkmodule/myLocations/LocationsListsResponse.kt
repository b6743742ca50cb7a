/*
 * Gson model pairing a total with two arrays of LocationsList; sharedLocationsLists stays null
 * when its key is absent.
 */
package com.elnevia.networkmodule.myLocations

import com.google.gson.annotations.SerializedName

data class LocationsListsResponse(
    @SerializedName("total")
    val total: Int,
    @SerializedName("shared_location_lists")
    val sharedLocationsLists: List<LocationsList>?,
    @SerializedName("location_lists")
    val locationLists: List<LocationsList>,
)
