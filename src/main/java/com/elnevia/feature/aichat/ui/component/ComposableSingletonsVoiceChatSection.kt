/*
 * Holds eight composable lambdas. Each one calls VoiceChatSection once with a fixed VoiceChatPhase
 * and VoiceChatConnection, so the section can be shown in listening, processing and thinking
 * states without a live session. The lambdas share no state and need no call order. Each is an
 * internal var, so code in the same module can reassign it.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.runtime.Composable
import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.feature.aichat.service.VoiceChatPhase
import java.net.SocketTimeoutException

/**
 * Composable singleton lambdas rendering [VoiceChatSection] in fixed sample states.
 */
object ComposableSingletonsVoiceChatSection {

    /**
     * Pairs an empty Listening transcription with an Error connection that wraps a
     * SocketTimeoutException. This is the only lambda here whose connection is not Connected.
     */
    internal var lambda_1717830726: @Composable () -> Unit = {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.Listening(
                transcription = ""
            ),
            connection = VoiceChatConnection.Error(
                cause = SocketTimeoutException("Timeout")
            )
        )
    }

    /**
     * Uses the same empty Listening transcription as the lambda above but with a Connected
     * connection, so the two differ only in connection state.
     */
    internal var lambda_1891010870: @Composable () -> Unit = {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.Listening(
                transcription = ""
            ),
            connection = VoiceChatConnection.Connected
        )
    }

    /**
     * Passes a short partial transcription while the phase is still Listening.
     */
    internal var lambda_1466728717: @Composable () -> Unit = {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.Listening(
                transcription = "I want to save"
            ),
            connection = VoiceChatConnection.Connected
        )
    }

    internal var lambda_1009412070: @Composable () -> Unit = {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.Listening(
                transcription = "What's the weather like today?"
            ),
            connection = VoiceChatConnection.Connected
        )
    }

    /**
     * ProcessingAudio carries the long transcription that the next lambda reuses with
     * ProcessingW3As.
     */
    internal var lambda_2124127893: @Composable () -> Unit = {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.ProcessingAudio(
                transcription = "I want to save toffee branched pyramid index home raft and field count soap to a list"
            ),
            connection = VoiceChatConnection.Connected
        )
    }

    /**
     * Sets w3asCalls to 3, against 1 in the lambda below, with the same transcription as the
     * ProcessingAudio sample.
     */
    internal var lambda_724186587: @Composable () -> Unit = {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.ProcessingW3As(
                transcription = "I want to save toffee branched pyramid index home raft and field count soap to a list",
                w3asCalls = 3
            ),
            connection = VoiceChatConnection.Connected
        )
    }

    /**
     * The transcription holds a bracketed ":w3w-unconfirmed[...]" token, so the section receives
     * text with that markup rather than plain speech.
     */
    internal var lambda_989845226: @Composable () -> Unit = {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.ProcessingW3As(
                transcription = "Navigate to :w3w-unconfirmed[index home raft]",
                w3asCalls = 1
            ),
            connection = VoiceChatConnection.Connected
        )
    }

    /**
     * Thinking takes no transcription, so this lambda shows the phase with no text passed.
     */
    internal var lambda_1329854060: @Composable () -> Unit = {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.Thinking,
            connection = VoiceChatConnection.Connected
        )
    }
}
