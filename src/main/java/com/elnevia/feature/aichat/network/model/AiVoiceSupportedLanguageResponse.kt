/*
 * Decodes the supported voice language list, with each entry an AiVoiceLanguageDto, alongside the
 * total_count value.
 */
package com.elnevia.feature.aichat.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both keys are required.
 */
@Serializable
data class AiVoiceSupportedLanguageResponse(
    @SerialName("total_count")
    val totalCount: Int,
    @SerialName("languages")
    val languages: List<AiVoiceLanguageDto>
)
