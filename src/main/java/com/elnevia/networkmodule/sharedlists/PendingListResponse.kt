/*
 * Wraps the pending_lists JSON array as a mutable list of pending invites.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class PendingListResponse(
    @SerializedName("pending_lists")
    val pendingInvite: MutableList<PendingInviteModel>
)
