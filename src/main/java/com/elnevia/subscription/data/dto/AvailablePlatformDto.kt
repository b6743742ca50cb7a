/*
 * Holds a platform's subtype, display name and connection type as read from JSON.
 */
package com.elnevia.subscription.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only display_name may be absent and then decodes as empty; the other keys are required.
 */
@Serializable
data class AvailablePlatformDto(
    val subtype: String,
    @SerialName("display_name") val displayName: String = "",
    @SerialName("connection_type") val connectionType: String,
)
