/*
 * Gson request body naming a shared list by id; the permission is sent as "viewer" unless the
 * caller passes another string.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class RequestAccessBody(
    @SerializedName("saved_location_shared_list_id")
    val sharedListId: Long,
    @SerializedName("collaborator_permission")
    val permission: String = "viewer"
)
