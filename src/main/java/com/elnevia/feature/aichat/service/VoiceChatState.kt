package com.elnevia.feature.aichat.service

import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.feature.aichat.model.ChatMessage

/**
 * represents the observable state of a voice-chat session as a single immutable snapshot
 *
 * @param isActive whether the session should remain active
 * @param connectionState gets the current [VoiceChatConnection] state of the chat session
 * @param phase the current [VoiceChatPhase] of the active response turn
 */
data class VoiceChatState(
    val isActive: Boolean = false,
    val messages: List<ChatMessage> = emptyList(),
    /** tracks the current connection state of the session */
    val connectionState: VoiceChatConnection = VoiceChatConnection.Disconnected,

    /** identifies the current stage of processing for the active response turn */
    val phase: VoiceChatPhase = VoiceChatPhase.Idle,
    val error: VoiceChatError? = null,

    /**
     * `true` after an inactivity timeout
     */
    val hasInactivityTimeout: Boolean = false,

    /**
     * `true` after a connect timeout
     */
    val hasConnectTimeout: Boolean = false,

    /**
     * the most recent utterance text still waiting to be handled
     */
    val pendingUtterance: String? = null,

    /** `true` after a recognition timeout, until the next start */
    val showRetry: Boolean = false

) {

    /**
     * returns a copy with [message] prepended to [messages].
     * handles the newest-first convention used by the chat UI
     */
    fun addMessage(message: ChatMessage): VoiceChatState =
        copy(messages = listOf(message) + messages)
}
