/*
 * Serializable envelope holding a single ErrorDto under the error key.
 */
package com.elnevia.android.ai.core.network.error

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponseDto(val error: ErrorDto)
