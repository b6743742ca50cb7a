/*
 * Describes an error response body decoded from JSON, carrying a numeric code, message and
 * optional retry delay.
 */
package com.elnevia.kmp.account.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * messageCode and message have no defaults, so decoding fails without them; a missing
 * retry_after_seconds becomes null.
 */
@Serializable
data class ErrorDto(
    @SerialName("message_code") val messageCode: Int,
    val message: String,
    @SerialName("retry_after_seconds") val retryAfterSeconds: Int? = null,
)
