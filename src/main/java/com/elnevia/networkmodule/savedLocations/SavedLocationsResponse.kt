/*
 * Gson fills this from a paged reply: page, per_page and total carry paging, and either location
 * list is null when its key is absent.
 */
package com.elnevia.networkmodule.savedLocations

import com.google.gson.annotations.SerializedName

class SavedLocationsResponse(
    @SerializedName("page")
    val page: Int,
    @SerializedName("per_page")
    val perPage: Int,
    @SerializedName("total")
    val total: Int,
    @SerializedName("shared_saved_locations_and_lists")
    val sharedSavedLocationsPlaces: List<SavedLocationRemote>?,
    @SerializedName("saved_locations_and_lists")
    val places: List<SavedLocationRemote>?
)
