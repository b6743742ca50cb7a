/*
 * Contract for sending a chat request and getting the reply back as a flow of streaming responses.
 */
package com.elnevia.feature.aichat.data.repository

import com.elnevia.feature.aichat.network.model.ChatRequest
import com.elnevia.feature.aichat.network.model.TextChatStreamingResponse

import kotlinx.coroutines.flow.Flow

interface TextChatRepository {

    fun textCompletionsWithStream(
        params: ChatRequest
    ): Flow<TextChatStreamingResponse>

}
