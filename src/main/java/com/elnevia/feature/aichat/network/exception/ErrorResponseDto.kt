package com.elnevia.feature.aichat.network.exception

import kotlinx.serialization.Serializable

/**
 * Represents the standard error response wrapper from the API.
 */
@Serializable
internal data class ErrorResponseDto(
    val error: ErrorDto
)
