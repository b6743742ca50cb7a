package com.elnevia.android.ai.voicechat.network.model

import kotlinx.serialization.Serializable

// A simple DTO for a single language
@Serializable
data class AiVoiceLanguageDto(
    val code: String,
    val name: String
)
