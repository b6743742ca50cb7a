/*
 * Describes a subscription error body that kotlinx.serialization decodes from JSON with snake_case
 * keys.
 */
package com.elnevia.feature.aichat.network.exception

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing retry_after_seconds key decodes as null.
 */
@Serializable
data class SubscriptionErrorDto(
    @SerialName("message_code")
    val messageCode: Int,
    val message: String,
    @SerialName("retry_after_seconds")
    val retryAfterSeconds: Int? = null,
)
