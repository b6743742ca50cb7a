/*
 * Defines streamed text chat: one ChatRequest in, a Flow of TextChatStreamingResponse values out,
 * with no suspend call needed.
 */
package com.elnevia.feature.aichat.network

import com.elnevia.feature.aichat.network.model.ChatRequest
import com.elnevia.feature.aichat.network.model.TextChatStreamingResponse
import kotlinx.coroutines.flow.Flow

internal interface AiTextChatDataSource {

    fun textCompletionsWithStream(params: ChatRequest): Flow<TextChatStreamingResponse>

}
