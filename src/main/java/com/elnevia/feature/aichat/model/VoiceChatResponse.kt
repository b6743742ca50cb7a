/*
 * Models each kind of message a voice chat session can deliver as one subtype of a sealed class,
 * so a when over VoiceChatResponse can be exhaustive and must be updated whenever a subtype is
 * added. The transcript-like variants pair their text with a timestamp that is kept as an unparsed
 * String.
 */
package com.elnevia.feature.aichat.model

import com.elnevia.feature.aichat.network.model.FollowUpActionDto
import kotlinx.serialization.json.JsonArray

sealed class VoiceChatResponse {
    data class System(val message: String) : VoiceChatResponse()

    data class UtteranceTranscript(
        val text: String,
        val timestamp: String,
    ) : VoiceChatResponse()

    data class InterimTranscript(
        val text: String,
        val timestamp: String,
    ) : VoiceChatResponse()

    data class ResolvedTranscript(
        val text: String,
        val timestamp: String,
    ) : VoiceChatResponse()

    data class W3WAddressDetected(
        val text: String,
        val count: Int,
        val timestamp: String,
    ) : VoiceChatResponse()

    data class EnhancedTranscript(
        val text: String,
        val count: Int,
        val timestamp: String,
    ) : VoiceChatResponse()

    /**
     * history stays an untyped JsonArray, so nothing here checks the shape of its elements.
     */
    data class ChatResponse(
        val text: String,
        val followUpAction: List<FollowUpActionDto>,
        val timestamp: String,
        val history: JsonArray
    ) : VoiceChatResponse()

    data class Connected(val message: String) : VoiceChatResponse()

    data object InactivityTimeout : VoiceChatResponse()

    data object VoiceRecognitionStarted : VoiceChatResponse()

    data object VoiceRecognitionStopped : VoiceChatResponse()

    /**
     * Holds only the event string; nothing else from such an event is kept in this type.
     */
    data class UnknownEvent(val event: String) : VoiceChatResponse()

    data class Error(val message: String) : VoiceChatResponse()
}
