/*
 * Wraps the saved location list ids, which arrive as one string.
 */
package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

data class SavedLocationListIdsResponse(
    @SerializedName("saved_location_list_ids") val listIds: String
)
