/*
 * Request body naming a saved location list and a share type that may be null.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class CreateShareLocationListBody(
    @SerializedName("saved_location_list_id")
    val listId: String,
    @SerializedName("share_type")
    val shareType: String?
)
