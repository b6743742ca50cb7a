/*
 * Groups connected platform entries into automotive, messaging and wearable lists; any list
 * missing from the input decodes as empty.
 */
package com.elnevia.subscription.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ConnectedPlatformsDto(
    val automotive: List<AutomotiveConnectedPlatformDto> = emptyList(),
    val messaging: List<MessagingConnectedPlatformDto> = emptyList(),
    val wearables: List<WearableConnectedPlatformDto> = emptyList()
)
