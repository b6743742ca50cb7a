package com.elnevia.feature.connectedplatforms.model

import kotlinx.serialization.Serializable

/**
 * Data class representing the messaging platform data
 */
@Serializable
data class MessagingPlatformData(
    val id: String,
    val displayName: String? = null,
    val phoneNumber: String? = null
)
