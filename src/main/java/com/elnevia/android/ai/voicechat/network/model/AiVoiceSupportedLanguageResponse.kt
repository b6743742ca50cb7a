/*
 * Serializable wrapper holding a list of language entries, each with a code and a name.
 */
package com.elnevia.android.ai.voicechat.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AiVoiceSupportedLanguageResponse(
    val languages: List<AiVoiceLanguageDto>
)
