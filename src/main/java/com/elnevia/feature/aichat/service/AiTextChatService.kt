/*
 * Runs a text chat with an AI backend, keeping the conversation, attached files, thinking flag,
 * active flag and error in one StateFlow that callers observe. sendMessage records the user's
 * text, clears attachments, appends an empty assistant message and then collects the use case's
 * stream. Each streamed result goes through handleStreamingResponse, which sends it to the chunk,
 * action, final-response or error handler. Most state changes are launched as separate coroutines
 * on the injected scope and applied with update, so each one is an atomic copy of the current
 * state. Analytics events are sent for sends, attachments, final responses and quota errors.
 */
package com.elnevia.feature.aichat.service

import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.ai.core.model.AttachedFile
import com.elnevia.android.ai.core.model.getFileType
import com.elnevia.android.ai.core.model.error.AiFeatureException
import com.elnevia.android.ai.core.network.error.NetworkException
import com.elnevia.android.ai.textchat.model.TextChatStreamingResponse
import com.elnevia.common.result.Result
import com.elnevia.common.result.asResult
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.core.logging.api.Logger
import com.elnevia.feature.aichat.di.AiChat
import com.elnevia.feature.aichat.domain.SendAiTextMessageUseCase
import com.elnevia.feature.aichat.model.ChatMessage
import com.elnevia.feature.aichat.model.FollowUpAction
import com.elnevia.feature.aichat.model.processFollowUpActions
import com.elnevia.feature.aichat.model.toFollowUpAction
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Service responsible for managing text-based AI chat functionality.
 * Handles message sending, state management.
 */
class AiTextChatService @Inject constructor(
    private val sendAiTextMessageUseCase: SendAiTextMessageUseCase,
    private val analyticsProvider: AnalyticsEvents,
    @AiChat private val coroutineScope: CoroutineScope,
    private val logger: Logger
) {
    /**
     * Only this class writes to the mutable flow; observers get the read-only view below, which
     * always holds the latest TextChatState.
     */
    private val _textChatState = MutableStateFlow(TextChatState())
    val textChatState: StateFlow<TextChatState> = _textChatState.asStateFlow()

    fun startTextChat() {
        setActive(true)
    }

    fun stopTextChat() {
        setActive(false)
    }

    /**
     * Analytics are logged synchronously with the attachments present at call time, before any
     * state is changed.
     */
    fun sendMessage(message: String) {
        logSendTextMessage(_textChatState.value.attachedFiles)

        coroutineScope.launch {
            try {
                // The attachments are captured here, before clearAttachedFiles runs, so the
                // request still carries the files after the visible list is emptied.
                val attachedFiles = _textChatState.value.attachedFiles
                addUserMessage(message)
                clearAttachedFiles()
                addAssistantMessagePlaceholder()
                // asResult wraps the stream into Loading, Success and Error values, and each one
                // is handled in emission order inside this coroutine.
                sendAiTextMessageUseCase(
                    message,
                    attachedFiles
                ).asResult().collect { response ->
                    handleStreamingResponse(response)
                }
            } catch (e: Exception) {
                // Any exception from the setup or the stream is logged and swallowed, so the
                // coroutine ends without rethrowing.
                logger.e(TAG, "Exception occurred while sending message", e)
            } finally {
                // Runs on success, failure or cancellation, so the thinking indicator is never
                // left on after the stream ends.
                setThinkingState(false)
            }
        }
    }

    fun addAttachedFile(file: AttachedFile) {
        logFileAttached(file)

        coroutineScope.launch {
            // Replaces the whole list with this one file, so attaching a second file drops the
            // first.
            _textChatState.update { it.copy(attachedFiles = listOf(file)) }
        }
    }

    private fun setActive(active: Boolean) {
        coroutineScope.launch {
            _textChatState.update { currentState ->
                currentState.copy(isActive = active)
            }
        }
    }

    /**
     * Delegates to TextChatState.clearAttachedFile; the result is whatever that state method
     * returns.
     */
    private fun clearAttachedFiles() {
        coroutineScope.launch {
            _textChatState.update { currentState ->
                currentState.clearAttachedFile()
            }
        }
    }

    /**
     * Removes every attachment with a matching name; if no name matches, the list is unchanged.
     */
    fun removeAttachedFile(fileName: String) {
        coroutineScope.launch {
            _textChatState.update { state ->
                state.copy(attachedFiles = state.attachedFiles.filterNot { it.name == fileName })
            }
        }
    }

    /**
     * The file names are read from the state when the update runs and stored on the message, so
     * the bubble can list them.
     */
    private fun addUserMessage(message: String) {
        coroutineScope.launch {
            _textChatState.update { currentState ->
                val fileNames = currentState.attachedFiles.map { it.name }
                currentState.addMessage(
                    ChatMessage(
                        text = UiText.DynamicString(message),
                        isUserMessage = true,
                        attachedFilesName = fileNames
                    )
                )
            }
        }
    }

    /**
     * Adds an assistant message with empty text, which later chunks extend and errors overwrite.
     */
    private fun addAssistantMessagePlaceholder() {
        coroutineScope.launch {
            _textChatState.update { currentState ->
                currentState.addMessage(
                    ChatMessage(
                        text = UiText.DynamicString(""),
                        isUserMessage = false
                    )
                )
            }
        }
    }

    /**
     * Appends a streamed chunk to the message at index 0 and clears any earlier error flag on it.
     */
    private fun updateAssistantMessage(content: String) {
        coroutineScope.launch {
            _textChatState.update { currentState ->
                val updatedMessages = currentState.messages.toMutableList()
                val message = updatedMessages.first()
                // The cast needs the message text to be a DynamicString; any other UiText type
                // throws ClassCastException here.
                val currentText = (message.text as UiText.DynamicString).value
                // Example: with the current text "Hel" and the chunk "lo", the result is "Hello";
                // with empty current text, the chunk is used as is.
                val updatedText = if (currentText.isEmpty()) content else currentText + content

                updatedMessages[0] = message.copy(text = UiText.DynamicString(updatedText), isError = false)
                currentState.copy(messages = updatedMessages)
            }
        }
    }

    /**
     * Blanks the text at index 0, sets isError and, when canBeRetried is true, adds a single
     * TryAgain action tagged with the text source.
     */
    private fun markLastAssistantMessageError(canBeRetried: Boolean = false) {
        coroutineScope.launch {
            _textChatState.update { currentState ->
                val updatedMessages = currentState.messages.toMutableList()
                val message = updatedMessages.first()
                updatedMessages[0] = message.copy(
                    text = UiText.DynamicString(""),
                    isError = true,
                    followUpActions = if (canBeRetried) listOf(FollowUpAction.TryAgain(SOURCE_API)) else emptyList()
                )
                currentState.copy(messages = updatedMessages)
            }
        }
    }

    private fun updateAssistantMessageWithActions(actions: List<FollowUpAction>) {
        coroutineScope.launch {
            _textChatState.update { currentState ->
                val updatedMessages = currentState.messages.toMutableList()
                val message = updatedMessages.first()
                // Replaces any existing actions on that message; null entries are dropped.
                updatedMessages[0] = message.copy(followUpActions = actions.filterNotNull())
                currentState.copy(messages = updatedMessages)
            }
        }
    }

    /**
     * Loading turns the thinking indicator on, and the Success and Error handlers turn it off
     * again.
     */
    private fun handleStreamingResponse(response: Result<TextChatStreamingResponse>) {
        when (response) {
            is Result.Success -> handleSuccessResponse(response.data)
            is Result.Error -> handleErrorResponse(response.exception)
            is Result.Loading -> setThinkingState(true)
        }
    }

    private fun handleSuccessResponse(streamingResponse: TextChatStreamingResponse) {
        // Any successful emission, including History, ends the thinking state before its content
        // is applied.
        setThinkingState(false)
        when (streamingResponse) {
            is TextChatStreamingResponse.History -> Unit
            is TextChatStreamingResponse.ContentChunk -> updateAssistantMessage(streamingResponse.content)
            is TextChatStreamingResponse.FollowUpActions -> updateAssistantMessageWithActions(
                streamingResponse.actions.processFollowUpActions(SOURCE_API)
            )

            is TextChatStreamingResponse.FinalResponse -> {
                // Final follow-up actions are converted only for analytics and are not written to
                // the message.
                val followUpActions = streamingResponse.followUpActions
                    .flatMap { action ->
                        action.toFollowUpAction(SOURCE_API)
                    }
                logAiTextChatResponse(followUpActions)
            }
        }
    }

    /**
     * Sets a specific error only for no-network and quota or feature-unavailable failures; any
     * other throwable, including null, leaves the error field as it is.
     */
    private fun handleErrorResponse(throwable: Throwable?) {
        setThinkingState(false)
        when (throwable) {
            is NetworkException.NoNetworkConnection -> {
                // This update runs directly on the collecting coroutine rather than being launched
                // like the other state edits.
                _textChatState.update { currentState ->
                    currentState.copy(error = TextChatError.ConnectionError)
                }
            }

            is AiFeatureException.QuotaExceededException,
            is AiFeatureException.FeatureNotAvailableException -> {
                _textChatState.update { currentState ->
                    currentState.copy(error = TextChatError.QuotaExceeded)
                }
                logQuotaExceeded()
            }
        }
        // Every error path, whether or not it is recognised above, marks the message as failed and
        // offers a retry.
        markLastAssistantMessageError(true)
    }

    private fun setThinkingState(isThinking: Boolean) {
        coroutineScope.launch {
            _textChatState.update { currentState ->
                currentState.copy(isThinking = isThinking)
            }
        }
    }

    /**
     * Example: with no files, inputType is null, which is sent as an empty string, and the boolean
     * is false; with files, their known types are joined with "-" and files whose type is unknown
     * are skipped.
     */
    private fun logSendTextMessage(attachedFiles: List<AttachedFile>) {
        val inputType = attachedFiles.takeIf { it.isNotEmpty() }
            ?.mapNotNull { it.getFileType() }?.joinToString("-")
        val textInUse = attachedFiles.isNotEmpty()
        analyticsProvider.logAiChatSend(textInUse, inputType.orEmpty(), SOURCE_API)
    }

    /**
     * Sends one "no action" event when no action has a deeplink type; otherwise sends one event
     * per action that has a deeplink type.
     */
    private fun logAiTextChatResponse(followUpActions: List<FollowUpAction>) {
        val validActions = followUpActions.filter { it.deeplinkType != null }
        if (validActions.isEmpty()) {
            analyticsProvider.logAiChatResponse(false, "", "", SOURCE_API)
        } else {
            validActions.forEach {
                // The non-null assertion is backed by the filter above, which kept only actions
                // whose deeplinkType is not null.
                analyticsProvider.logAiChatResponse(true, it.deeplinkType!!, it.url.orEmpty(), SOURCE_API)
            }
        }
    }

    private fun logQuotaExceeded() {
        analyticsProvider.logAiChatQuotaExceededDisplayed()
    }

    /**
     * Sends one import event per supported type.
     */
    private fun logFileAttached(file: AttachedFile) {
        when (file.getFileType()) {
            AttachedFile.FileType.Photo -> {
                analyticsProvider.logAiChatTextImportPhoto()
            }

            AttachedFile.FileType.Pdf -> {
                analyticsProvider.logAiChatTextImportPdf()
            }

            AttachedFile.FileType.Csv -> {
                analyticsProvider.logAiChatTextImportCsv()
            }

            // Files whose type cannot be determined send no event.
            null -> {}
        }
    }

    /**
     * SOURCE_API tags analytics events and follow-up actions as coming from text chat; TAG labels
     * log output.
     */
    private companion object {
        private const val SOURCE_API = "text"
        private const val TAG = "AiTextChatService"
    }
}
