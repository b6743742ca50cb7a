/*
 * Gson serializes this request body with the user id under user_id.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class BlockUserBody(
    @SerializedName("user_id")
    val userId: Long
)
