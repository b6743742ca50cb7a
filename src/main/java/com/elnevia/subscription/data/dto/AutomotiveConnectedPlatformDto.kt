/*
 * Holds one connected automotive platform's fields, decoded from snake_case JSON keys by
 * kotlinx.serialization.
 */
package com.elnevia.subscription.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless device_code and subtype are present; other missing keys default to zero or
 * empty strings.
 */
@Serializable
data class AutomotiveConnectedPlatformDto(
    @SerialName("created_at") val createdAt: Long = 0L,
    @SerialName("device_code") val deviceCode: String,
    @SerialName("device_name") val deviceName: String = "",
    @SerialName("display_name") val displayName: String = "",
    val subtype: String,
)
