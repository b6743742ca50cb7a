/*
 * Reply holding a message and a shared list id, mapped from JSON by Gson.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class CreateSharedListResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("saved_location_shared_list_id")
    val listId: Long
)
