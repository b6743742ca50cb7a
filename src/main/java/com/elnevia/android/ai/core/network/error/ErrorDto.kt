/*
 * Serializable error code and message, nested under ErrorResponseDto's error field.
 */
package com.elnevia.android.ai.core.network.error

import kotlinx.serialization.Serializable

@Serializable
data class ErrorDto(
    val code: String,
    val message: String,
)
