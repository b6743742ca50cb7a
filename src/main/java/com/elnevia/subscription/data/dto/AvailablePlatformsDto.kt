package com.elnevia.subscription.data.dto

import kotlinx.serialization.Serializable

/**
 * DTO containing lists of available platforms grouped by category.
 */
@Serializable
data class AvailablePlatformsDto(
    val automotive: List<AvailablePlatformDto> = emptyList(),
    val messaging: List<AvailablePlatformDto> = emptyList(),
    val wearables: List<AvailablePlatformDto> = emptyList(),
)
