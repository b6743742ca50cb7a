package com.elnevia.subscription.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reply of authenticate as the Pro account client reads it.
 */
@Serializable
data class LoginResponseDto(
    @SerialName("auth_token") val authToken: String,
)
