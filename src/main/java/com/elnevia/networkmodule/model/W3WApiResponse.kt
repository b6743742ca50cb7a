package com.elnevia.networkmodule.model

import com.google.gson.annotations.SerializedName

/**
 * Base of the account API replies; every reply may carry a human-readable message.
 */
open class W3WApiResponse(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("id", alternate = ["saved_location_id"])
    val id: String? = null
)
