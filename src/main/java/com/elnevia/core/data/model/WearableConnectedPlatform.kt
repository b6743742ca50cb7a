/*
 * Describes a connected wearable by its device code and name, forwarding the platform, display
 * name and creation time to ConnectedPlatform.
 */
package com.elnevia.core.data.model

data class WearableConnectedPlatform(
    val deviceCode: String,
    val deviceName: String,
    override val platform: String,
    override val displayName: String,
    override val createdAt: Long,
) : ConnectedPlatform(
    platform = platform,
    displayName = displayName,
    createdAt = createdAt,
)
