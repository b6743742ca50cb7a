/*
 * Wraps the pending_list_requests JSON array as a read-only list of invites.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class PendingRequestResponse(
    @SerializedName("pending_list_requests")
    val pendingInvite: List<PendingInviteModel>
)
