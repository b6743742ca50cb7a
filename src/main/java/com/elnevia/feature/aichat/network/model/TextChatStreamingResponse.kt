package com.elnevia.feature.aichat.network.model

import kotlinx.serialization.json.JsonArray

/**
 * Response for streaming text chat operations.
 */
sealed class TextChatStreamingResponse {

    /**
     * Content chunk received during streaming.
     */
    data class ContentChunk(val content: String) : TextChatStreamingResponse()

    /**
     * Complete message with follow-up actions after streaming finishes.
     */
    data class FinalResponse(
        val completeMessage: String,
        val followUpActions: List<FollowUpActionDto>
    ) : TextChatStreamingResponse()

    /**
     * Follow-up actions received during streaming.
     */
    data class FollowUpActions(val actions: List<FollowUpActionDto>) : TextChatStreamingResponse()

    /**
     * Conversation history received.
     */
    data class History(val history: JsonArray) : TextChatStreamingResponse()

}
