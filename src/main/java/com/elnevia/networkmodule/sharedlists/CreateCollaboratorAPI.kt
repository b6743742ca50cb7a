/*
 * Request body that adds a collaborator to a shared list by email; callers that omit the
 * permission send viewer.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

private const val VALUE_COLLAB_PERMISSION = "viewer"

data class CreateCollaboratorBody(
    @SerializedName("saved_location_shared_list_id")
    val sharedListId: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("collaborator_permission")
    val collaboratorPermission: String = VALUE_COLLAB_PERMISSION
)
