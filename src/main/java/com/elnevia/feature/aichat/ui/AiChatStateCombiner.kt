/*
 * Builds one immutable AiChatState snapshot from the text chat state, voice chat state, network
 * flag, UI-only state and record permission state, keeping nothing between calls. Messages from
 * both chats are merged and sorted newest first. Quota availability comes from both error fields
 * and, together with the network flag, decides which predefined suggestions show. The text state
 * decides input mode, send permission and file-size banner visibility, while the voice phase
 * decides the processing and thinking flags.
 */
package com.elnevia.feature.aichat.ui

import com.elnevia.feature.aichat.service.TextChatError
import com.elnevia.feature.aichat.service.TextChatState
import com.elnevia.feature.aichat.service.VoiceChatError
import com.elnevia.feature.aichat.service.VoiceChatPhase
import com.elnevia.feature.aichat.service.VoiceChatState

/**
 * Combines text chat state, voice chat state, network availability, UI-only state
 * and record permission state into a single immutable [AiChatState] for the UI layer.
 */
internal class AiChatStateCombiner {
    /**
     * Merges the text chat state, voice chat state and the local UI flows
     * into a single [AiChatState] suitable for the UI layer.
     */
    fun combine(
        textState: TextChatState,
        voiceChatState: VoiceChatState,
        isNetworkAvailable: Boolean,
        uiState: UiState,
        permissionState: RecordPermissionState,
    ): AiChatState {
        // Merge messages, newest first
        val allMessages =
            (textState.messages + voiceChatState.messages)
                .sortedWith(TimestampDescendingComparator())

        // Quota is available only when neither chat reports QuotaExceeded. A quota error on one
        // side alone still makes hasQuota false for the whole screen. Other errors, such as a text
        // ConnectionError, do not affect quota.
        val quotaAvailable = textState.error != TextChatError.QuotaExceeded &&
            voiceChatState.error != VoiceChatError.QuotaExceeded

        // The two suggestion sets never mix. With network and quota, only actions that need them
        // are shown. Otherwise only actions that need neither are shown.
        val suggestions =
            predefinedSuggestionActions
                .filter {
                    // Compares the flag with the combined availability rather than testing it
                    // alone. For example, with network true and quota false, the right side is
                    // false, so only actions whose requiresNetworkAndQuota is false are kept.
                    it.actionType.requiresNetworkAndQuota ==
                        (isNetworkAvailable && quotaAvailable)
                }

        // canSendMessage depends only on text thinking, so voice thinking does not block sending.
        // featureAvailable needs the network and no text ConnectionError. Input mode is VOICE
        // whenever text is inactive. The file-size banner is hidden outside text mode even if
        // uiState asks for it.
        return AiChatState(
            messages = allMessages,
            suggestionActions = suggestions,
            operation =
                OperationState(
                    isProcessing = voiceChatState.phase is VoiceChatPhase.ProcessingAudio ||
                        voiceChatState.phase is VoiceChatPhase.ProcessingW3As,
                    isThinking = textState.isThinking || voiceChatState.phase is VoiceChatPhase.Thinking,
                    canSendMessage = !textState.isThinking,
                ),
            system =
                SystemState(
                    hasQuota = quotaAvailable,
                    featureAvailable =
                        isNetworkAvailable &&
                            textState.error != TextChatError.ConnectionError,
                ),
            input =
                InputState(
                    mode = if (textState.isActive) InputMode.TEXT else InputMode.VOICE,
                    attachedFiles = textState.attachedFiles,
                ),
            voice =
                VoiceState(
                    connectionState = voiceChatState.connectionState,
                    phase = voiceChatState.phase,
                    error = voiceChatState.error,
                    recordPermissionState = permissionState,
                ),
            ui =
                UiState(
                    showExitConfirmationDialog = uiState.showExitConfirmationDialog,
                    showFileSizeExceededBanner =
                        textState.isActive &&
                            uiState.showFileSizeExceededBanner,
                    audioFocusBannerTrigger = uiState.audioFocusBannerTrigger,
                    effect = uiState.effect,
                ),
        )
    }
}
