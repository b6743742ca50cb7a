/*
 * Gson response that reads the id from saved_location_list_id and returns it with the type and the
 * merge_lists integer.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class SaveSharedListResponse(
    @SerializedName("saved_location_list_id")
    val savedLocationSharedListId: Long,

    @SerializedName("type")
    val type: String,

    @SerializedName("merge_lists")
    val mergeLists: Int,
)
