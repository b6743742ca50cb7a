/*
 * Groups voice chat connection, phase, error and record permission state, and derives the live
 * transcript from the current phase.
 */
package com.elnevia.feature.aichat.ui

import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.feature.aichat.service.VoiceChatError
import com.elnevia.feature.aichat.service.VoiceChatPhase

data class VoiceState(
    val connectionState: VoiceChatConnection = VoiceChatConnection.Disconnected,
    val phase: VoiceChatPhase = VoiceChatPhase.Idle,
    val error: VoiceChatError? = null,
    val recordPermissionState: RecordPermissionState = RecordPermissionState.Unknown
) {
    /**
     * Only the Listening phase carries an interim transcript; every other phase yields an empty
     * string.
     */
    val currentTranscript: String
        get() = when (phase) {
            is VoiceChatPhase.Listening -> phase.interimTranscript
            else -> ""
        }
}
