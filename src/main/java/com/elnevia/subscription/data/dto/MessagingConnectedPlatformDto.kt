package com.elnevia.subscription.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A messaging platform linked to a phone number; laid out like the automotive and wearable ones.
 */
@Serializable
data class MessagingConnectedPlatformDto(
    @SerialName("created_at") val createdAt: Long = 0L,
    @SerialName("phone_number") val phoneNumber: String,
    @SerialName("display_name") val displayName: String = "",
    val subtype: String,
)
