package com.elnevia.subscription.data.dto

import kotlinx.serialization.Serializable

/**
 * Top-level response DTO wrapping the available platforms.
 */
@Serializable
data class AvailablePlatformsResponseDto(
    val platforms: AvailablePlatformsDto,
)
