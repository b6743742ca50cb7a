/*
 * Gson reads one entry of the blocked_users array into this type; the fields are var, so they can
 * be changed after parsing.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class BlockedUser(
    var id: Long,
    @SerializedName("blocked_user_id")
    var blockedUserId: Long,
    @SerializedName("blocked_user_first_name")
    var blockedUserFirstName: String,
    @SerializedName("blocked_user_last_name")
    var blockedUserLastName: String,
    @SerializedName("blocked_user_email")
    var blockedUserEmail: String
)
