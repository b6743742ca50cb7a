package com.elnevia.android.ai.textchat.network

import com.elnevia.android.ai.textchat.model.ChatRequest
import com.elnevia.android.ai.textchat.model.TextChatStreamingResponse
import kotlinx.coroutines.flow.Flow

/**
 * Interface for AI text chat data access.
 */
interface AiTextChatDataSource {

    /**
     * Perform text completions with streaming response (Flow).
     *
     * The Flow emits chunks as they arrive from the server.
     *
     * Event types emitted:
     * - [TextChatStreamingResponse.ContentChunk]: Incremental text chunks as `content` arrives
     * - [TextChatStreamingResponse.History]: Conversation history for continuing conversations
     * - [TextChatStreamingResponse.FollowUpActions]: Suggested follow-up actions
     *
     * @param request The text completions request.
     * @return Flow of [TextChatStreamingResponse] containing response chunks.
     */
    fun textCompletionsWithStream(request: ChatRequest): Flow<TextChatStreamingResponse>
}
