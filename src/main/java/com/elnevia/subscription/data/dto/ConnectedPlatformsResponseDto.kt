/*
 * Pairs the required platform groups with an optional language that decodes as null when absent.
 */
package com.elnevia.subscription.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ConnectedPlatformsResponseDto(
    val language: String? = null,
    val platforms: ConnectedPlatformsDto,
)
