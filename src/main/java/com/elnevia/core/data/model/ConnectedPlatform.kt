/*
 * Shared base for connected-platform models; MessagingConnectedPlatform overrides all three
 * fields.
 */
package com.elnevia.core.data.model

abstract class ConnectedPlatform(
    open val platform: String,
    open val displayName: String,
    open val createdAt: Long
)
