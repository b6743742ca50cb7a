/*
 * Gson reads the server's message and the new collaborator's id here.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class CreateCollaboratorResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("collaborator_id")
    val id: Long
)
