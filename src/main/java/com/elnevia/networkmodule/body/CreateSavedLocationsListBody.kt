/*
 * Request body that pairs one saved-list id with one location id for Gson serialization.
 */
package com.elnevia.networkmodule.body

import com.google.gson.annotations.SerializedName

data class CreateSavedLocationsListBody(
    @SerializedName("saved_location_list_id")
    val listId: Long,
    @SerializedName("saved_location_ids")
    val locationId: Long
)
