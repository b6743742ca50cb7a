package com.elnevia.android.ai.textchat.data.repository

import com.elnevia.android.ai.core.data.repository.ConversationRepository
import com.elnevia.android.ai.core.model.AttachedFile
import com.elnevia.android.ai.core.model.SelectedSquare
import com.elnevia.android.ai.textchat.model.ChatRequest
import com.elnevia.android.ai.textchat.model.TextChatStreamingResponse
import com.elnevia.android.ai.textchat.network.AiTextChatDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Holds no chat state itself; history is read from and written to conversationRepository.
 */
class TextChatRepositoryImpl(
    private val textChatDataSource: AiTextChatDataSource,
    private val conversationRepository: ConversationRepository
) : TextChatRepository {

    /**
     * Sends a text completion request to the AI assistant with streaming response.
     *
     * Updates the conversation history whenever a history response
     * is emitted by the returned flow.
     *
     * @param userInput The user's input prompt
     * @param attachedFiles List of attached files
     * @param uiLanguage Optional BCP 47 language code for assistant replies
     * @return Flow of streaming responses
     */
    override fun textCompletionsWithStream(
        userInput: String,
        attachedFiles: List<AttachedFile>,
        uiLanguage: String?,
        lat: Double?,
        lng: Double?,
        selectedSquare: SelectedSquare?
    ): Flow<TextChatStreamingResponse> {
        // History is read when this method is called, not when the returned flow is collected.
        val requestData = ChatRequest(
            userInput = userInput,
            history = conversationRepository.getHistory(),
            attachedFiles = attachedFiles,
            uiLanguage = uiLanguage,
            lat = lat,
            lng = lng,
            selectedSquare = selectedSquare
        )

        // Every event is forwarded unchanged; only History events also overwrite stored messages.
        // Storage updates happen only while the flow is collected, so a stream that ends before
        // its History event leaves the stored conversation unchanged.
        return textChatDataSource.textCompletionsWithStream(requestData).onEach { response ->
            when (response) {
                is TextChatStreamingResponse.History -> conversationRepository.updateMessages(
                    response.history
                )

                else -> {}
            }
        }
    }


    /**
     * Clears the conversation history.
     *
     * Removes all stored chat messages, effectively resetting the conversation state.
     */
    override fun clearConversationHistory() = conversationRepository.clearHistory()
}
