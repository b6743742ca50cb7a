/*
 * Models one voice language entry: a required code string and a required name string.
 */
package com.elnevia.feature.aichat.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AiVoiceLanguageDto(
    @SerialName("code")
    val code: String,
    @SerialName("name")
    val name: String
)
