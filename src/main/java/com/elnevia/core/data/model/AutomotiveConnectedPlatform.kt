package com.elnevia.core.data.model

// Platform-specific model for a connected automotive device
data class AutomotiveConnectedPlatform(
    val deviceCode: String,
    val deviceName: String,
    override val platform: String,
    override val displayName: String,
    override val createdAt: Long
) : ConnectedPlatform(platform, displayName, createdAt)
