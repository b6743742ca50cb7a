/*
 * Gson response for sending a list copy; the message and the copy id may both be null.
 */
package com.elnevia.networkmodule.sharedlists

import com.google.gson.annotations.SerializedName

data class SendListCopyResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("saved_location_send_a_copy_id")
    val sendCopyId: Long?
)
