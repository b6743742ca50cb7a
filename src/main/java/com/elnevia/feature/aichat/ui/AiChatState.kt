package com.elnevia.feature.aichat.ui

import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.feature.aichat.model.ChatMessage
import com.elnevia.feature.aichat.model.SuggestionAction

/**
 * Consolidated immutable state for the AI Chat screen.
 *
 * All UI-relevant state lives here as a single source of truth. Single effects
 * (navigation, clipboard, toast, etc.) live in AiChatEffect as events.
 */
data class AiChatState(
    val messages: List<ChatMessage> = emptyList(),
    val suggestionActions: List<SuggestionAction> = emptyList(),
    val operation: OperationState = OperationState(),
    val system: SystemState = SystemState(),
    val input: InputState = InputState(),
    val voice: VoiceState = VoiceState(),
    val ui: UiState = UiState(),
) {
    /**
     * True when suggestion cards exist, no messages exist yet and voice chat isn't connected.
     */
    val isInitialState: Boolean
        get() = suggestionActions.isNotEmpty() && messages.isEmpty() && voice.connectionState != VoiceChatConnection.Connected

    /**
     * Both must hold: input is disabled when the feature is unavailable or the quota is used up.
     */
    val enabledUserInput: Boolean
        get() = system.featureAvailable && system.hasQuota

    /**
     * Read from input on every access, so it always matches the current InputState.
     */
    val inputMode: InputMode
        get() = input.mode

    /**
     * Reads only the operation state; feature availability and quota are gated separately by
     * enabledUserInput.
     */
    val enabledSendMessage: Boolean
        get() = operation.canSendMessage

    val audioFocusBannerTrigger: Int
        get() = ui.audioFocusBannerTrigger
}
