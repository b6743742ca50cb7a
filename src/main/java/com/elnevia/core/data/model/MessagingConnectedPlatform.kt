/*
 * A connected messaging platform identified by phone number; it passes the shared fields to the
 * ConnectedPlatform constructor.
 */
package com.elnevia.core.data.model

data class MessagingConnectedPlatform(
    val phoneNumber: String,
    override val platform: String,
    override val displayName: String,
    override val createdAt: Long
) : ConnectedPlatform(platform, displayName, createdAt)
