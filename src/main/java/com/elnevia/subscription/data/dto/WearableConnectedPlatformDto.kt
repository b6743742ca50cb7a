/*
 * Holds one connected wearable platform, decoded by kotlinx.serialization from snake_case keys;
 * deviceCode and subtype are required, and the other fields take defaults when absent.
 */
package com.elnevia.subscription.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WearableConnectedPlatformDto(
    @SerialName("created_at") val createdAt: Long = 0L,
    @SerialName("device_code") val deviceCode: String,
    @SerialName("device_name") val deviceName: String = "",
    @SerialName("display_name") val displayName: String = "",
    val subtype: String,
)
