/*
 * Gson response for saving a copied list: the saved list's id, with a message and a total count of
 * saved locations that may each be null.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class SaveCopiedListResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("saved_location_list_id")
    val listId: Long,
    @SerializedName("total_saved_locations")
    val totalSavedLocationsCount: Int?
)
