package com.elnevia.android.ai.voicechat.model

/**
 * State of the voice chat WebSocket connection.
 */
sealed class VoiceChatConnection {
    data object Disconnected : VoiceChatConnection()
    data object Connecting : VoiceChatConnection()
    data object Connected : VoiceChatConnection()
    data class Error(val throwable: Throwable) : VoiceChatConnection()
}
