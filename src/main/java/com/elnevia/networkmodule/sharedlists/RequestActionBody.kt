/*
 * Gson request body pairing a shared list id with a collaborator id, with the accepted value sent
 * as a number.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class RequestActionBody(
    @SerializedName("saved_location_shared_list_id")
    val sharedListId: Long,

    @SerializedName("collaborator_id")
    val collaboratorId: Long,

    @SerializedName("accepted")
    val accepted: Long
)
