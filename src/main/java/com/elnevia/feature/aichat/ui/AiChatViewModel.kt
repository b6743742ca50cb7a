/*
 * Runs an AI chat screen that can switch between a text conversation and a voice conversation.
 * Five sources are combined into the single aiChatState flow: text chat state, voice chat state,
 * network availability, local UI state and record-permission state. UI events enter through
 * onAction and mostly either update _uiState or call the text and voice services. Init starts text
 * chat, starts capturing this process's logcat output, and launches watchers that react to
 * voice-state changes and to reconnects. onCleared cancels the injected chat scope, releases audio
 * focus, logs the session length and destroys the logcat process.
 */
package com.elnevia.feature.aichat.ui

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.android.ai.core.model.error.FileAttachmentError
import com.elnevia.android.systemconfig.network.NetworkStatus
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.feature.aichat.di.AiChat
import com.elnevia.feature.aichat.domain.AudioFocusManager
import com.elnevia.feature.aichat.domain.HandleFileAttachmentUseCase
import com.elnevia.feature.aichat.domain.SuggestionActionHandler
import com.elnevia.feature.aichat.model.FollowUpAction
import com.elnevia.feature.aichat.model.SuggestionAction
import com.elnevia.feature.aichat.service.AiTextChatService
import com.elnevia.feature.aichat.service.AiVoiceChatService
import com.fenrera.resources.R
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * onCleared cancels aiChatScope, so anything else launched in that injected scope also stops when
 * this ViewModel is cleared.
 */
@HiltViewModel
class AiChatViewModel @Inject constructor(
    private val textChatService: AiTextChatService,
    private val voiceChatService: AiVoiceChatService,
    private val actionHandler: SuggestionActionHandler,
    private val analyticsProvider: AnalyticsEvents,
    private val handleFileAttachmentUseCase: HandleFileAttachmentUseCase,
    networkStatusTracker: NetworkStatusTracker,
    private val audioFocusManager: AudioFocusManager,
    @AiChat private val aiChatScope: CoroutineScope,
) : ViewModel() {

    /**
     * Wall-clock start time used by onCleared to compute session length, e.g. 125,900 ms elapsed
     * is logged as 125 seconds.
     */
    private val viewModelStartTime = System.currentTimeMillis()

    /**
     * Starts as true, so the screen treats itself as online until the tracker emits. The init
     * collector subscribes for the ViewModel's lifetime, which keeps this flow active while the
     * ViewModel lives.
     */
    private val networkAvailable = networkStatusTracker.networkStatus
        .map(NetworkStatus::mapNetworkStatus)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            true,
        )

    /**
     * Holds dialog flags, banners, the pending one-shot effect and the banner trigger. It is
     * internal, so other code in the module, such as the command objects that are handed this
     * ViewModel, can reach it.
     */
    internal val _uiState =
        MutableStateFlow(UiState())

    /**
     * Starts as Unknown, and toggleInputMode treats Unknown the same way as RequiresRequest.
     */
    internal val _recordPermissionState = MutableStateFlow(RecordPermissionState.Unknown)

    /**
     * Recomputed whenever any of the five sources emits. combine waits until every source has
     * emitted once, and until then subscribers see the default AiChatState().
     */
    val aiChatState: StateFlow<AiChatState> =
        combine(
            textChatService.textChatState,
            voiceChatService.state,
            networkAvailable,
            _uiState,
            _recordPermissionState,
            ::aiChatStateCombiner,
        ).stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            AiChatState(),
        )

    /**
     * Effects are carried as a field of the state rather than sent on a channel. The same effect
     * stays in place until ConsumeEffect clears _uiState.effect.
     */
    val effect: Flow<AiChatEffect> = aiChatState.mapAiChatEffect()

    // Logcat collection
    private var logcatProcess: Process? = null
    /**
     * Appended from the IO coroutine and read by sendLogcatEmail. Iteration must hold the list's
     * own lock, which is why reads and writes are wrapped in synchronized.
     */
    private val logcatBuffer =
        java.util.Collections.synchronizedList(mutableListOf<String>())
    private val errorClickCounter = AtomicInteger(0)

    init {
        analyticsProvider.logAiChatOpen()
        startLogcatCollection()

        viewModelScope.launch {
            // Clears any pending effect when the voice state reports an inactivity timeout.
            // distinctUntilChanged makes this act once per switch to true, not on every
            // voice-state emission.
            voiceChatService.state.mapInactivityTimeout()
                .distinctUntilChanged()
                .collect { hasInactivityTimeout ->
                    when (hasInactivityTimeout) {
                        true -> _uiState.update { it.copy(effect = null) }
                        false -> { /* no-op */ }
                    }
                }
        }

        viewModelScope.launch {
            // A retry signal from voice state restarts voice chat automatically, once per change
            // to true.
            voiceChatService.state.mapShowRetry()
                .distinctUntilChanged()
                .collect { showRetry ->
                    when (showRetry) {
                        true -> startVoiceChat()
                        false -> { /* no-op */ }
                    }
                }
        }

        viewModelScope.launch {
            // Remembers the previous value so the voice error is reset only on an
            // offline-to-online change. For example, false then true clears it, while true then
            // true does nothing.
            var lastOnline = networkAvailable.value
            networkAvailable.collect { currentOnline ->
                if (currentOnline && !lastOnline) {
                    voiceChatService.updateErrorState(ErrorData.None)
                }
                lastOnline = currentOnline
            }
        }
        viewModelScope.launch {
            // A network error stops voice chat, while chat errors are left in state for the UI to
            // show.
            voiceChatService.state
                .mapError()
                .distinctUntilChanged()
                .collect { error ->
                    when (error) {
                        is ErrorData.Network -> voiceChatService.stopVoiceChat()
                        ErrorData.None, is ErrorData.Chat -> { /* no-op */ }
                    }
                }
        }
        // Text mode is the starting mode, so text chat begins as soon as the ViewModel is created.
        textChatService.startTextChat()
    }

    override fun onCleared() {
        super.onCleared()
        aiChatScope.cancel()
        audioFocusManager.abandonFocus()

        // Integer division truncates, so a session shorter than one second is logged as 0.
        val sessionDurationSeconds = ((System.currentTimeMillis() - viewModelStartTime) / 1000).toInt()
        analyticsProvider.logAiChatClose(sessionDurationSeconds)

        // Clean up logcat process
        try {
            // Destroying the process ends the read loop in startLogcatCollection, and an
            // interrupted read is caught there.
            logcatProcess?.destroy()
            logcatProcess = null
        } catch (e: Exception) {
            Timber.w(e, "Error cleaning up logcat process")
        }
    }

    fun onErrorMessageClick() {
    }

    private fun sendLogcatEmail() {
        // Takes a newline-joined snapshot of the captured lines and hands it to the UI as an
        // effect.
        val logcatContent =
            synchronized(logcatBuffer) {
                logcatBuffer.joinToString("\n")
            }
        _uiState.update { state -> state.copy(effect = AiChatEffect.SendLogcatEmail(logcatContent)) }
    }

    fun onAction(action: AiChatAction) {
        when (action) {
            is AiChatAction.SendMessage -> {
                viewModelScope.launch {
                    // Launched because sending is asynchronous, so onAction returns at once.
                    textChatService.sendMessage(action.message)
                }
            }
            is AiChatAction.HandleFileAttachment -> handleFileAttachment(action.uri, action.contentResolver)
            is AiChatAction.RemoveAttachedFile -> {
                textChatService.removeAttachedFile(action.fileName)
            }
            is AiChatAction.OnSuggestionClick -> onSuggestionClick(action.suggestionAction)
            is AiChatAction.ShowExitConfirmationDialog -> showExitConfirmationDialog(true)
            is AiChatAction.DismissExitConfirmation -> showExitConfirmationDialog(false)
            is AiChatAction.NavigateToOcr -> navigateToOcr()
            is AiChatAction.OnFollowUpActionClick -> onFollowUpActionClick(action.followUpAction)
            is AiChatAction.ToggleInputMode -> toggleInputMode()
            is AiChatAction.OnRecordPermissionResult -> onRecordPermissionResult(action.granted)
            is AiChatAction.UpdateRecordPermissionState -> updateRecordPermissionState(action.state)
            is AiChatAction.SubmitVoiceInput -> {
                // Audio focus is released before the voice input is submitted.
                audioFocusManager.abandonFocus()
                voiceChatService.submitVoiceInput()
            }
            is AiChatAction.ConsumeEffect -> consumeEffect()
            is AiChatAction.OnErrorClick -> onErrorMessageClick()
            is AiChatAction.DismissFileSizeBanner -> dismissFileSizeExceededBanner()
            is AiChatAction.OpenFilePicker -> openFilePicker(action.mimeType)
        }
    }

    private fun handleFileAttachment(
        uri: Uri,
        contentResolver: ContentResolver,
    ) {
        viewModelScope.launch {
            // The use case returns a Result, and only a success adds the file to the text chat.
            val result = handleFileAttachmentUseCase(uri, contentResolver)
            result.onSuccess { attachedFile ->
                textChatService.addAttachedFile(attachedFile)
            }
            // Only FileSizeExceeded raises the banner; every other failure is dropped without any
            // UI change.
            result.exceptionOrNull()?.let { exception ->
                if (exception is FileAttachmentError.FileSizeExceeded) {
                    _uiState.update { it.copy(showFileSizeExceededBanner = true) }
                }
            }
        }
    }

    private fun onSuggestionClick(suggestionAction: SuggestionAction) {
        viewModelScope.launch {
            val result =
                actionHandler.handleAction(
                    suggestionAction.actionType,
                )
            // A handler result either becomes a chat message or finishes the screen with the
            // returned intent.
            when (result) {
                is com.elnevia.feature.aichat.domain.ActionResult.MessageSent -> {
                    textChatService.sendMessage(result.message)
                }
                is com.elnevia.feature.aichat.domain.ActionResult.Navigation -> {
                    _uiState.update { state ->
                        state.copy(effect = AiChatEffect.FinishActivityWithResult(result.intent))
                    }
                }
            }
        }
        // Runs right away, before the launched handler finishes, so the click is logged even if
        // handling fails.
        logSuggestionActionClick(suggestionAction)
    }

    private fun showExitConfirmationDialog(show: Boolean) {
        _uiState.update { state -> state.copy(showExitConfirmationDialog = show) }
    }

    private fun navigateToOcr() {
        // Finishing with this intent hands OCR navigation back to whatever started the screen.
        _uiState.update { state ->
            state.copy(
                effect =
                    AiChatEffect.FinishActivityWithResult(
                        Intent("com.elnevia.action.OCR"),
                    ),
            )
        }
    }

    private fun onFollowUpActionClick(followUpAction: FollowUpAction) {
        viewModelScope.launch {
            // The command object gets this ViewModel to act on. The analytics below are logged
            // synchronously, without waiting for it.
            FollowUpActionClick(followUpAction, this@AiChatViewModel).execute()
        }
        when (followUpAction) {
            is FollowUpAction.CopyLink -> {
                analyticsProvider.logAiChatCopyLink(
                    followUpAction.source.orEmpty(),
                    followUpAction.url.orEmpty(),
                )
            }
            is FollowUpAction.ViewRoute -> {
                analyticsProvider.logAiChatViewRoute(
                    followUpAction.source.orEmpty(),
                    followUpAction.url.orEmpty(),
                )
            }
            is FollowUpAction.ViewSavedList -> {
                // Both saved-list variants are reported with the same list-view event.
                analyticsProvider.logAiChatViewList(
                    followUpAction.source.orEmpty(),
                )
            }
            is FollowUpAction.ViewSavedLists -> {
                analyticsProvider.logAiChatViewList(
                    followUpAction.source.orEmpty(),
                )
            }
            is FollowUpAction.TryAgain -> { }
        }
    }

    private fun onRecordPermissionResult(granted: Boolean) {
        viewModelScope.launch {
            RecordPermissionResult(granted, this@AiChatViewModel).execute()
        }
    }

    private fun updateRecordPermissionState(state: RecordPermissionState) {
        _recordPermissionState.update { state }
    }

    private fun dismissFileSizeExceededBanner() {
        _uiState.update { it.copy(showFileSizeExceededBanner = false) }
    }

    private fun consumeEffect() {
        _uiState.update { it.copy(effect = null) }
    }

    private fun openFilePicker(mimeType: List<String>) {
        // Opening the picker also hides the file-size banner left from an earlier failed
        // attachment.
        _uiState.update { it.copy(showFileSizeExceededBanner = false, effect = AiChatEffect.OpenFilePicker(mimeType)) }
        logAiChatTextOpenFilePicker()
    }

    private fun toggleInputMode() {

        // Reads the last combined inputMode, so the toggle relies on aiChatState having already
        // picked up recent service changes.
        val newInputMode = when (aiChatState.value.inputMode) {
            InputMode.TEXT -> InputMode.VOICE
            InputMode.VOICE -> InputMode.TEXT
        }

        if (newInputMode == InputMode.VOICE) {
            // Granted switches at once, Unknown and RequiresRequest mark the state RequiresRequest
            // for the observer to handle, and Denied shows a toast.
            when (_recordPermissionState.value) {
                RecordPermissionState.Granted -> switchToVoiceMode()
                RecordPermissionState.RequiresRequest,
                RecordPermissionState.Unknown,
                -> _recordPermissionState.update { RecordPermissionState.RequiresRequest }
                RecordPermissionState.Denied ->
                    _uiState.update { state ->
                        state.copy(
                            effect =
                                AiChatEffect.ShowToast(
                                    R.string.voice_permission_missing,
                                ),
                        )
                    }
            }
        } else {
            switchToTextMode()
        }
    }

    private fun showAudioFocusBanner() {
        // The counter keeps growing so each banner request yields a different state value.
        // StateFlow would otherwise drop a repeated value as equal.
        _uiState.update { it.copy(audioFocusBannerTrigger = it.audioFocusBannerTrigger + 1) }
    }

    internal fun switchToVoiceMode() {
        viewModelScope.launch {
            // The lambda shows the banner and falls back to text mode, and AudioFocusManager
            // decides when to call it.
            val granted =
                audioFocusManager.requestFocus {
                    showAudioFocusBanner()
                    switchToTextMode()
                }
            if (granted) {
                // Text chat stops only once focus is granted. If focus is refused, the mode is
                // unchanged and only the banner appears.
                textChatService.stopTextChat()
                startVoiceChat()
            } else {
                showAudioFocusBanner()
            }
        }
    }

    internal fun startVoiceChat() {
        voiceChatService.startVoiceChat()
    }

    internal fun switchToTextMode() {
        viewModelScope.launch {
            // Releases focus and stops voice before text chat restarts, so both conversations are
            // never running at once.
            audioFocusManager.abandonFocus()
            voiceChatService.stopVoiceChat()
            textChatService.startTextChat()
        }
    }

    private fun startLogcatCollection() {
        // Runs on IO because starting the process and reading its output both block.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Clears the log buffer and blocks until that finishes, so captured lines start
                // from this point.
                Runtime.getRuntime().exec("logcat -c").waitFor()

                // Get current process ID
                val pid = android.os.Process.myPid()

                // --pid keeps only this process's lines, and -v time adds timestamps to each line.
                logcatProcess =
                    Runtime.getRuntime().exec("logcat -v time --pid=$pid")

                // Reads line by line until the stream closes, which happens when onCleared
                // destroys the process.
                logcatProcess?.inputStream?.bufferedReader()?.useLines { lines ->
                    lines.forEach { line ->
                        synchronized(logcatBuffer) {
                            logcatBuffer.add(line)
                        }
                    }
                }
            } catch (e: java.io.InterruptedIOException) {
                // Expected when ViewModel is cleared and process is destroyed
                Timber.d("Logcat collection interrupted (ViewModel cleared)")
            } catch (e: Exception) {
                Timber.e(e, "Failed to start logcat collection")
            }
        }
    }

    private fun logSuggestionActionClick(suggestionAction: SuggestionAction) {
        // Logged only when the suggestion carries a tracking code.
        suggestionAction.trackingCode?.let {
            analyticsProvider.logAiChatTextPromptShortcut(it)
        }
    }

    private fun logAiChatTextOpenFilePicker() {
        // The file-picker click is reported as an upload-document click.
        analyticsProvider.logAiChatTextUploadDocumentClick()
    }
}
