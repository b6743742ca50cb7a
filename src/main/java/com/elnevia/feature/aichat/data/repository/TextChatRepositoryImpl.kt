/*
 * Implements TextChatRepository by passing each request to AiTextChatDataSource and returning its
 * flow unchanged. It does no caching, mapping or error handling.
 */
package com.elnevia.feature.aichat.data.repository

import com.elnevia.feature.aichat.network.AiTextChatDataSource
import com.elnevia.feature.aichat.network.model.ChatRequest
import com.elnevia.feature.aichat.network.model.TextChatStreamingResponse

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class TextChatRepositoryImpl @Inject constructor(
    private val textChatDataSource: AiTextChatDataSource
) : TextChatRepository {

    override fun textCompletionsWithStream(
        params: ChatRequest
    ): Flow<TextChatStreamingResponse> {
        // Nothing here catches errors, so any failure or cancellation comes straight from the data
        // source's flow.
        return textChatDataSource.textCompletionsWithStream(params)
    }
}
