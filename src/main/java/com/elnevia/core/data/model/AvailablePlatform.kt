/*
 * Describes one platform a user could connect, with its category and connection type.
 */
package com.elnevia.core.data.model

data class AvailablePlatform(
    val platform: String,
    val displayName: String,
    val type: SupportedPlatformTypes,
    val connectionType: ConnectionType
)
