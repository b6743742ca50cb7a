/*
 * Sends a chat message and relays the streamed reply. The flow reads the device location and the
 * currently selected square, starts the repository stream, and re-emits content chunks and
 * follow-up actions as they arrive. It ends with one FinalResponse built from everything it
 * collected.
 */
package com.elnevia.feature.aichat.domain

import com.elnevia.android.ai.core.model.AttachedFile
import com.elnevia.android.ai.core.network.model.FollowUpActionDto
import com.elnevia.android.ai.textchat.data.repository.TextChatRepository
import com.elnevia.android.ai.textchat.model.TextChatStreamingResponse
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.SelectedAddressRepository
import com.elnevia.sdkwrapper.model.W3wSDKModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SendAiTextMessageUseCase @Inject constructor(
    private val textChatRepository: TextChatRepository,
    private val locationRepository: LocationRepository,
    private val selectedAddressRepository: SelectedAddressRepository
) {
    operator fun invoke(
        message: String,
        attachedFiles: List<AttachedFile>,
    ): Flow<TextChatStreamingResponse> = flow {
        // A failed location fetch becomes null, so the request goes out without lat and lng
        // instead of failing.
        val location = locationRepository.fetchLocation().getOrNull()
        var fullResponse = ""
        val followUpActions = mutableListOf<FollowUpActionDto>()
        // The selection is read once here. The repository's own History and FinalResponse items
        // are dropped.
        textChatRepository.textCompletionsWithStream(
            userInput = message,
            attachedFiles = attachedFiles,
            uiLanguage = W3wSDKModel.currentDialect?.id,
            lat = location?.latitude,
            lng = location?.longitude,
            selectedSquare = selectedAddressRepository.selected.value?.toSelectedSquare(),
        ).collect { response ->
            when (response) {
                is TextChatStreamingResponse.History -> Unit

                is TextChatStreamingResponse.ContentChunk -> {
                    // Chunks are joined in arrival order: "Hel" then "lo" gives "Hello".
                    fullResponse += response.content
                    emit(response)
                }

                is TextChatStreamingResponse.FollowUpActions -> {
                    followUpActions.addAll(response.actions)
                    emit(response)
                }

                is TextChatStreamingResponse.FinalResponse -> Unit
            }
        }

        // This runs only after the upstream stream completes. If it throws, no final response is
        // emitted.
        emit(
            TextChatStreamingResponse.FinalResponse(
                completeMessage = fullResponse,
                followUpActions = followUpActions.toList()
            )
        )

    }
}
