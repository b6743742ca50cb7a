/*
 * Declares streaming chat completions plus history clearing, and builds the default implementation
 * from an HTTP call factory, base URL and Json settings. The factory pairs a ChatRemoteDataSource
 * with the ConversationRepository from getInstance, so each prompt carries that stored history.
 */
package com.elnevia.android.ai.textchat.data.repository

import com.elnevia.android.ai.core.data.repository.ConversationRepository
import com.elnevia.android.ai.core.model.AttachedFile
import com.elnevia.android.ai.core.model.SelectedSquare
import com.elnevia.android.ai.textchat.model.TextChatStreamingResponse
import com.elnevia.android.ai.textchat.network.AiTextChatDataSource
import com.elnevia.android.ai.textchat.network.sse.ChatRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import okhttp3.Call

/**
 * Repository interface for streaming AI text chat completions.
 *
 * This repository also manages the conversation history kept for the chat,
 * which is sent along with each request.
 */
interface TextChatRepository {

    /**
     * Optional arguments default to absent; the device location is only sent when both lat and lng
     * are given.
     */
    fun textCompletionsWithStream(
        userInput: String,
        attachedFiles: List<AttachedFile> = emptyList(),
        uiLanguage: String? = null,
        lat: Double? = null,
        lng: Double? = null,
        selectedSquare: SelectedSquare? = null
    ): Flow<TextChatStreamingResponse>


    /**
     * Clears the conversation history.
     */
    fun clearConversationHistory()

    companion object {
        fun create(
            okHttpClient: Call.Factory,
            baseUrl: String,
            json: Json = Json {
                // Unknown keys in decoded JSON are skipped rather than raising an error.
                ignoreUnknownKeys = true
            }
        ): TextChatRepository {

            val conversationRepository = ConversationRepository.getInstance()
            val aiTextChatDataSource = ChatRemoteDataSource(okHttpClient, baseUrl, json)

            // The implementation reads history when each request is built and replaces it whenever
            // the stream emits a History response.
            return TextChatRepositoryImpl(aiTextChatDataSource, conversationRepository)
        }
    }
}
