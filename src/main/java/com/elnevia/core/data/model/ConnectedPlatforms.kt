/*
 * Holds connected platforms split into separate messaging, automotive and wearable lists.
 */
package com.elnevia.core.data.model

data class ConnectedPlatforms(
    val messaging: List<MessagingConnectedPlatform>,
    val automotive: List<AutomotiveConnectedPlatform>,
    val wearables: List<WearableConnectedPlatform>
)
