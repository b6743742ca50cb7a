/*
 * Gson request body that names a sent copy by id, gives the saved list a label, and passes
 * merge_list as an integer.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class SaveCopiedListBody(
    @SerializedName("saved_location_send_a_copy_id")
    val saveLocationCopiedListId: Long,

    @SerializedName("list_label")
    val listLabel: String,

    @SerializedName("merge_list")
    val mergeLists: Int
)
