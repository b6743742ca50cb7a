package com.elnevia.feature.aichat.network.exception

import kotlinx.serialization.Serializable

/**
 * Represents the underlying error object found in the API's standard error response.
 */
@Serializable
internal data class ErrorDto(
    val code: String,
    val message: String
)
