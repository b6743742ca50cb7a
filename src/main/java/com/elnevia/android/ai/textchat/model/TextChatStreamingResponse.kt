package com.elnevia.android.ai.textchat.model

import com.elnevia.android.ai.core.network.model.FollowUpActionDto
import kotlinx.serialization.json.JsonArray

/**
 * Sealed class representing different streaming event types during AI text completions.
 */
sealed class TextChatStreamingResponse {
    /** Content chunk during streaming. */
    data class ContentChunk(val content: String) : TextChatStreamingResponse()

    /** Final response with complete message and follow-up actions. */
    data class FinalResponse(
        val completeMessage: String,
        val followUpActions: List<FollowUpActionDto>
    ) : TextChatStreamingResponse()

    /** Follow-up actions update. */
    data class FollowUpActions(val actions: List<FollowUpActionDto>) : TextChatStreamingResponse()

    /** Conversation history update. */
    data class History(val history: JsonArray) : TextChatStreamingResponse()
}
