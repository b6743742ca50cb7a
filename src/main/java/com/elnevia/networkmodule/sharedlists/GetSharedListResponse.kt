/*
 * Gson maps this reply into a share type, a shared list id and a mutable list of collaborators.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class GetSharedListResponse(
    @SerializedName("share_type")
    val shareType: String,
    @SerializedName("saved_location_shared_list_id")
    val sharedListId: Int,
    @SerializedName("collaborators")
    val collaborators: MutableList<Collaborator>
)
