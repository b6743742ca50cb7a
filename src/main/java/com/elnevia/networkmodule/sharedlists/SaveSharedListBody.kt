/*
 * Gson request body for saving a shared list; unlike the other bodies here, the shared list id is
 * sent as a String, together with a type, a merge_lists integer and a label.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class SaveSharedListBody(
    @SerializedName("saved_location_shared_list_id")
    val savedLocationSharedListId: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("merge_lists")
    val mergeLists: Int,

    @SerializedName("list_label")
    val listLabel: String
)
