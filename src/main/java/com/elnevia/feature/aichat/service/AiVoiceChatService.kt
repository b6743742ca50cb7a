/*
 * Runs one voice chat session in an injected coroutine scope that does not depend on the UI.
 * Starting resets the state, marks the session active, pre-opens the microphone and then connects.
 * Each connection state the use case emits is written to state and then handled: Connected starts
 * the response collector, while Disconnected and Error tear parts of the session down. Responses
 * move the phase from Listening through ProcessingAudio, ProcessingW3As or Thinking to Completed,
 * and they append chat messages. All observable data lives in one MutableStateFlow that is changed
 * only through update and copy. Stopping disconnects, waits for the disconnect to be reported, and
 * only then cancels the jobs.
 */
package com.elnevia.feature.aichat.service

import androidx.annotation.StringRes
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.ai.core.model.error.AiFeatureException
import com.elnevia.android.ai.core.network.error.NetworkException
import com.elnevia.android.ai.voicechat.data.repository.VoiceChatRepository
import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.android.ai.voicechat.model.VoiceChatResponse
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.feature.aichat.di.AiChat
import com.elnevia.feature.aichat.domain.ConnectAiChatUseCase
import com.elnevia.feature.aichat.domain.ObserveSelectedSquareUseCase
import com.elnevia.feature.aichat.model.ChatMessage
import com.elnevia.feature.aichat.model.FollowUpAction
import com.elnevia.feature.aichat.model.processFollowUpActions
import com.elnevia.feature.aichat.model.toFollowUpAction
import com.fenrera.resources.R
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import com.elnevia.feature.aichat.ui.ErrorData
import timber.log.Timber

/**
 * Service for managing AI voice chat functionality that is independent of UI lifecycle.
 * Handles voice chat connection, recording, and message processing using coroutines for communication.
 */
class AiVoiceChatService @Inject constructor(
    private val voiceChatRepository: VoiceChatRepository,
    private val connectAiChatUseCase: ConnectAiChatUseCase,
    private val observeSelectedSquareUseCase: ObserveSelectedSquareUseCase,
    private val analyticsProvider: AnalyticsEvents,
    @AiChat private val coroutineScope: CoroutineScope
) {

    /**
     * Holds the collector of connectAiChatUseCase. It is the only writer of connectionState after
     * a reset, and cleanupJobs cancels it.
     */
    private var connectionJob: Job? = null
    private var selectedSquareJob: Job? = null
    /**
     * Holds the collector of repository responses. It is launched on Connected and cancelled on a
     * connection error or in cleanupJobs.
     */
    private var responseCollectionJob: Job? = null

    /**
     * Single mutable source for the UI. Every change goes through update, so concurrent coroutines
     * in the scope never overwrite each other's fields.
     */
    private val _state = MutableStateFlow(VoiceChatState())
    val state: StateFlow<VoiceChatState> = _state.asStateFlow()

    /**
     * Starts voice chat by connecting to voice chat and opening the microphone.
     */
    fun startVoiceChat() {
        coroutineScope.launch {
            resetState()
            setActive(true)
            prewarmMicrophone()
            // stopVoiceChat may run while the microphone is opening and set isActive to false.
            // Checking here stops a late connect from reviving a session the user already ended.
            if (!_state.value.isActive) {
                Timber.d("Voice chat stopped while opening the microphone, not connecting")
                return@launch
            }
            connectToVoiceChat()
        }
    }

    /**
     * Opens the microphone before connecting. Best-effort: a failure is only logged and
     * voice chat still connects.
     */
    private suspend fun prewarmMicrophone() {
        try {
            voiceChatRepository.prewarmMicrophone()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.w(e, "Failed to pre-open the microphone, leaving it to connect()")
        }
    }

    /**
     * Stops voice chat and disconnects.
     */
    fun stopVoiceChat() {
        coroutineScope.launch {
            voiceChatRepository.disconnect()
            // If the session never reached Connected, no Disconnected emission is awaited and the
            // state is set directly. Otherwise the connection collector is given time to report
            // Disconnected itself.
            if (_state.value.connectionState != VoiceChatConnection.Connected) {
                _state.update { it.copy(connectionState = VoiceChatConnection.Disconnected) }
            } else {
                // Waits at most DISCONNECT_TIMEOUT_MS (5000 ms). On timeout withTimeoutOrNull
                // returns null and shutdown continues anyway.
                withTimeoutOrNull(DISCONNECT_TIMEOUT_MS) {
                    _state.first { it.connectionState == VoiceChatConnection.Disconnected }
                }
            }
            // Cleanup runs after the wait because it cancels connectionJob. That job is what
            // writes Disconnected and runs the Idle handling, so cancelling it earlier would skip
            // both.
            cleanupJobs()
            setActive(false)
        }
    }

    /**
     * Submits voice input and stops listening.
     */
    fun submitVoiceInput() {
        coroutineScope.launch {
            voiceChatRepository.sendStopListeningCommand()
        }
    }

    private fun resetState() {
        // Fields not listed here carry over through copy, including isActive and the messages
        // added by addMessage. A restart therefore keeps the chat history.
        _state.update { current ->
            current.copy(
                connectionState = VoiceChatConnection.Connecting,
                phase = VoiceChatPhase.Listening(""),
                error = null,
                hasInactivityTimeout = false,
                showRetry = false,
                pendingUtterance = null
            )
        }
    }

    private fun cleanupJobs() {
        connectionJob?.cancel()
        connectionJob = null
        stopSendingSelectedSquare()
        stopListeningForVoiceResponses()
    }

    /**
     * Connects to voice chat.
     */
    private fun connectToVoiceChat() {
        // Cancelling the previous collector first keeps one flow writing connectionState at a
        // time.
        connectionJob?.cancel()
        connectionJob = coroutineScope.launch {
            connectAiChatUseCase().collect { connection ->
                Timber.d("Connect to voice chat: $connection")
                // The new connection state is stored before it is handled, so any handler that
                // reads _state.value sees it.
                _state.update { it.copy(connectionState = connection) }
                handleConnectionState(connection)
            }
        }
    }

    private suspend fun handleConnectionState(connectionState: VoiceChatConnection) {
        when (connectionState) {
            VoiceChatConnection.Connecting -> Unit
            VoiceChatConnection.Connected -> {
                startListeningForVoiceResponses() // Ready to receive responses
            }
            // stopRecordingVoice may turn a pending utterance into ProcessingAudio, but the phase
            // is then overwritten with Idle. No message is added for it.
            VoiceChatConnection.Disconnected -> {
                stopSendingSelectedSquare()
                stopRecordingVoice()
                updatePhase(VoiceChatPhase.Idle)
            }
            is VoiceChatConnection.Error -> {
                stopSendingSelectedSquare()
                stopRecordingVoice()
                handleConnectionError(connectionState.throwable)
                stopListeningForVoiceResponses()
                voiceChatRepository.disconnect()
            }
        }
    }

    /**
     * Starts sending selected square to voice chat.
     */
    private fun startSendingSelectedSquare() {
        selectedSquareJob?.cancel()
        selectedSquareJob = coroutineScope.launch {
            observeSelectedSquareUseCase()
                .filterNotNull()
                .collect { selectedSquare ->
                    voiceChatRepository.sendSelectedSquare(selectedSquare)
                }
        }
    }

    /**
     * Stops sending selected square to voice chat.
     */
    private fun stopSendingSelectedSquare() {
        selectedSquareJob?.cancel()
        selectedSquareJob = null
    }

    /**
     * Starts listening for voice responses.
     */
    private fun startListeningForVoiceResponses() {
        responseCollectionJob?.cancel()
        responseCollectionJob = coroutineScope.launch {
            voiceChatRepository.observeResponses().collect { voiceResponse ->
                handleVoiceResponse(voiceResponse)
            }
        }
    }

    private fun stopListeningForVoiceResponses() {
        responseCollectionJob?.cancel()
        responseCollectionJob = null
    }

    /**
     * Handles voice chat response messages.
     */
    private suspend fun handleVoiceResponse(response: VoiceChatResponse) {
        Timber.d("handleVoiceResponse: $response")
        // Every response type is handled inside the response collector, one at a time, in arrival
        // order.
        when (response) {
            is VoiceChatResponse.Connected -> {
                _state.update { it.copy(error = null) }
            }

            is VoiceChatResponse.InterimTranscript -> {
                // Each interim result replaces the Listening text rather than appending to it.
                updatePhase(VoiceChatPhase.Listening(response.text))
            }

            is VoiceChatResponse.UtteranceTranscript -> {
                analyticsProvider.logAiChatVoiceUtteranceTranscript()
                // The utterance is only parked as pendingUtterance here. It becomes
                // ProcessingAudio when VoiceRecognitionStopped arrives after the stop-listening
                // command.
                handleUtteranceTranscript(response.text)
            }

            is VoiceChatResponse.W3WAddressDetected -> {
                analyticsProvider.logAiChatVoiceW3wAddressDetected()
                // Both W3A-related responses share one handler, which changes the phase only when
                // count is above zero.
                handleW3AsTranscript(response.text, response.count)
            }

            is VoiceChatResponse.EnhancedTranscript -> {
                analyticsProvider.logAiChatVoiceEnhancedTranscript()
                handleW3AsTranscript(response.text, response.count)
            }

            is VoiceChatResponse.ResolvedTranscript -> {
                analyticsProvider.logAiChatVoiceResolvedTranscript()
                handleResolvedTranscript(response.text)
            }

            is VoiceChatResponse.ChatResponse -> {
                // Accepted only in a processing phase; see handleChatResponse.
                handleChatResponse(response)
            }

            is VoiceChatResponse.VoiceRecognitionStarted -> {
                updatePhase(VoiceChatPhase.Listening(""))
            }

            is VoiceChatResponse.VoiceRecognitionStopped -> {
                stopRecordingVoice()
            }

            is VoiceChatResponse.InactivityTimeout -> {
                handleInactivityTimeout()
            }

            is VoiceChatResponse.Error -> {
                handleResponseError()
            }

            is VoiceChatResponse.System -> {
                Timber.w("Received system message: ${response.message}")
            }

            is VoiceChatResponse.UnknownEvent -> {
                Timber.w("Unknown voice message type received : ${response.event}")
            }
        }
    }

    /**
     * The resolved text is shown as the user's message, and the phase becomes Thinking until a
     * ChatResponse arrives.
     */
    private fun handleResolvedTranscript(
        text: String
    ) {
        addUserMessage(message = text)
        updatePhase(phase = VoiceChatPhase.Thinking)
    }

    private suspend fun handleUtteranceTranscript(text: String) {
        logAiChatVoiceSend()
        _state.update { it.copy(pendingUtterance = text) }
        voiceChatRepository.sendStopListeningCommand()
    }

    private fun handleConnectionError(throwable: Throwable) {
        Timber.d("handleConnectionError: $throwable")
        // The pending message and the Idle phase are applied even after stop. Only the error and
        // retry flag are skipped once the session is inactive.
        handlePendingUserMessageOnError()
        updatePhase(VoiceChatPhase.Idle)
        val currentState = _state.value
        if (!currentState.isActive) return
        // Both quota and feature-unavailable failures map to QuotaExceeded. A
        // VoiceRecognitionTimeoutException also adds an error reply and sets showRetry before
        // mapping to SocketTimeout. Any unlisted throwable becomes ConnectionError.
        val error = when (throwable) {
            is AiFeatureException.QuotaExceededException,
            is AiFeatureException.FeatureNotAvailableException -> {
                VoiceChatError.QuotaExceeded
            }

            is NetworkException.VoiceRecognitionTimeoutException -> {
                addAssistantErrorMessage()
                _state.update { it.copy(showRetry = true) }
                VoiceChatError.SocketTimeout
            }

            is NetworkException.SocketTimeoutException -> {
                VoiceChatError.SocketTimeout
            }

            else -> VoiceChatError.ConnectionError
        }
        _state.update { it.copy(error = error) }
    }

    /**
     * Clears the voice error when [error] is [ErrorData.None].
     */
    fun updateErrorState(error: ErrorData) {
        // Any other ErrorData leaves the current voice error in place.
        if (error == ErrorData.None) _state.update { it.copy(error = null) }
    }

    private fun handlePendingUserMessageOnError() {
        // Only ProcessingAudio carries a transcript. In any other phase nothing is added, so an
        // error during Listening leaves the history unchanged.
        val utteranceTranscript =
            (_state.value.phase as? VoiceChatPhase.ProcessingAudio)?.utteranceTranscript
        if (utteranceTranscript != null) {
            addUserMessage(message = utteranceTranscript)
            addAssistantErrorMessage()
        }
    }

    private fun setActive(isActive: Boolean) {
        _state.update { it.copy(isActive = isActive) }
    }

    private fun updatePhase(phase: VoiceChatPhase) {
        _state.update { it.copy(phase = phase) }
    }

    private fun handleW3AsTranscript(transcript: String, slots: Int) {
        // With zero slots the phase is left as it was; for example a count of 0 keeps the current
        // Listening text.
        if (slots > 0) {
            updatePhase(VoiceChatPhase.ProcessingW3As(transcript, slots))
        }
    }

    private fun handleChatResponse(response: VoiceChatResponse.ChatResponse) {
        // Responses that arrive after stop are dropped without changing state.
        if (!_state.value.isActive) return
        when (val phase = _state.value.phase) {
            is VoiceChatPhase.ProcessingAudio,
            is VoiceChatPhase.ProcessingW3As,
            is VoiceChatPhase.Thinking -> {
                // Phase and message are two separate updates, so an observer can briefly see
                // Completed before the assistant message appears.
                updatePhase(phase = VoiceChatPhase.Completed)
                addAssistantMessage(
                    message = response.text,
                    followUpAction = response.followUpAction.processFollowUpActions(
                        sourceApi = SOURCE_API
                    )
                )
                // Analytics receive the follow-ups converted with toFollowUpAction and flattened.
                // They are not the list produced by processFollowUpActions for the message.
                logAiVoiceChatResponse(response.followUpAction.flatMap { it.toFollowUpAction(SOURCE_API) })
            }

            else -> {
                Timber.d("Ignoring ChatResponse because current phase is not a processing phase: $phase")
            }
        }
    }

    private fun handleInactivityTimeout() {
        // The reply text comes from a string resource, and the flag records that this session
        // ended by inactivity.
        addAssistantMessage(R.string.ai_voice_cannot_detect)
        _state.update { it.copy(hasInactivityTimeout = true) }
    }

    private fun handleResponseError() {
        // A response error adds an error reply and sets Unknown but leaves the phase unchanged.
        addAssistantErrorMessage()
        _state.update { it.copy(error = VoiceChatError.Unknown) }
    }

    private fun stopRecordingVoice() {
        Timber.d("stopRecordingVoice")
        // Phase and pending utterance change in one atomic update. For example, pending "hello"
        // becomes ProcessingAudio("hello") and pending becomes null. With nothing pending, the
        // phase stays as it was.
        _state.update { current ->
            val pending = current.pendingUtterance
            current.copy(
                phase = if (pending != null) VoiceChatPhase.ProcessingAudio(pending) else current.phase,
                pendingUtterance = null
            )
        }
    }

    /**
     * Adds a user message to the chat.
     */
    private fun addUserMessage(message: String) {
        _state.update { currentState ->
            currentState.addMessage(
                ChatMessage(text = UiText.DynamicString(message), isUserMessage = true)
            )
        }
    }

    /**
     * Adds an assistant message to the chat.
     */
    private fun addAssistantMessage(message: String, followUpAction: List<FollowUpAction>) {
        _state.update { currentState ->
            currentState.addMessage(
                ChatMessage(text = UiText.DynamicString(message), isUserMessage = false, followUpActions = followUpAction)
            )
        }
    }

    private fun addAssistantMessage(@StringRes messageRes: Int) {
        _state.update { currentState ->
            currentState.addMessage(
                ChatMessage(text = UiText.StringResource(messageRes), isUserMessage = false)
            )
        }
    }

    private fun addAssistantErrorMessage(
        withFollowUp: Boolean = false,
    ) {
        // Error replies carry empty text and are marked with isError true.
        _state.update { currentState ->
            currentState.addMessage(
                ChatMessage(
                    text = UiText.DynamicString(""),
                    isUserMessage = false,
                    isError = true,
                    followUpActions = if (withFollowUp) {
                        listOf(FollowUpAction.TryAgain(sourceApi = SOURCE_API))
                    } else {
                        emptyList()
                    }
                )
            )
        }
    }

    private fun logAiChatVoiceSend() {
        // A voice send is logged with no document attached and with source set to SOURCE_API.
        analyticsProvider.logAiChatSend(
            attachDocument = false,
            "",
            source = SOURCE_API,
        )
    }

    private fun logAiVoiceChatResponse(followUpActions: List<FollowUpAction>) {
        // One event is logged per follow-up whose deeplinkType is non-null. forEach returns Unit,
        // not null, so the fallback runs only when takeIf turns an empty filtered list into null.
        // For example, three follow-ups with one deeplink log one event with containDeeplink true.
        // Zero deeplinks log a single event with containDeeplink false.
        followUpActions
            .filter { it.deeplinkType != null }
            .takeIf { it.isNotEmpty() }
            ?.forEach { followUp ->
                analyticsProvider.logAiChatResponse(
                    containDeeplink = true,
                    deepLinkType = followUp.deeplinkType!!,
                    deepLinkUrl = followUp.url.orEmpty(),
                    source = SOURCE_API,
                )
            } ?: analyticsProvider.logAiChatResponse(
            containDeeplink = false,
            deepLinkType = "",
            deepLinkUrl = "",
            source = SOURCE_API,
        )
    }

    /**
     * SOURCE_API tags every analytics event and follow-up from this service. DISCONNECT_TIMEOUT_MS
     * bounds the wait in stopVoiceChat.
     */
    companion object {
        private const val SOURCE_API = "voice"
        private const val DISCONNECT_TIMEOUT_MS = 5000L
    }
}
