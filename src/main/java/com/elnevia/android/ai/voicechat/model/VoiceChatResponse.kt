/*
 * Models voice chat events as a closed set of variants, each a data class or data object carrying
 * text, counts, timestamps or messages. Because the class is sealed, a when over a
 * VoiceChatResponse can be exhaustive without an else branch, and adding a variant makes each such
 * when fail to compile until it handles the new case.
 */
package com.elnevia.android.ai.voicechat.model

import com.elnevia.android.ai.core.network.model.FollowUpActionDto
import kotlinx.serialization.json.JsonArray

sealed class VoiceChatResponse {

    data class Connected(val message: String) : VoiceChatResponse()

    /**
     * Timestamps stay plain strings here; nothing parses or orders them.
     */
    data class InterimTranscript(
        val text: String,
        val timestamp: String
    ) : VoiceChatResponse()

    data class UtteranceTranscript(
        val text: String,
        val timestamp: String
    ) : VoiceChatResponse()

    data class W3WAddressDetected(
        val text: String,
        val count: Int,
        val timestamp: String
    ) : VoiceChatResponse()

    data class ResolvedTranscript(
        val text: String,
        val timestamp: String
    ) : VoiceChatResponse()

    data class EnhancedTranscript(
        val text: String,
        val count: Int,
        val timestamp: String
    ) : VoiceChatResponse()

    /**
     * History stays a raw JsonArray, so consumers must decode its elements themselves.
     */
    data class ChatResponse(
        val text: String,
        val followUpAction: List<FollowUpActionDto>,
        val timestamp: String,
        val history: JsonArray  // Array of conversation history objects
    ) : VoiceChatResponse()

    data class System(val message: String) : VoiceChatResponse()

    data class Error(val message: String) : VoiceChatResponse()

    data class UnknownEvent(val event: String) : VoiceChatResponse()

    // Voice recognition lifecycle events
    data object VoiceRecognitionStarted : VoiceChatResponse()
    /**
     * Payload-free variants are data objects, so each is a single instance with a readable
     * toString.
     */
    data object VoiceRecognitionStopped : VoiceChatResponse()

    // Inactivity timeout event
    data object InactivityTimeout : VoiceChatResponse()
}
