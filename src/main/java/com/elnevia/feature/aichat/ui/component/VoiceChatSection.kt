/*
 * Renders the voice-chat status area as a column: a top row, then the spoken transcript when the
 * current phase carries one. VoiceChatSection chooses the top row from the connection alone, so an
 * Error connection replaces the VoicePhaseIndicator row. The transcript below still follows the
 * phase. VoiceTranscriptDisplay maps each transcript-bearing phase to its text field. StatusText
 * and TranscriptText hold the shared text styling. The previews build the section from fixed
 * phases and connections in light and dark themes.
 */
package com.elnevia.feature.aichat.ui.component

import android.content.res.Configuration
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.elnevia.android.ai.voicechat.model.VoiceChatConnection
import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.aichat.R
import com.elnevia.feature.aichat.service.VoiceChatPhase

/**
 * The caller's modifier is extended with full width and wrap-content height, so a caller can add
 * padding, but the column always spans the available width.
 */
@Composable
fun VoiceChatSection(
    modifier: Modifier = Modifier,
    voiceChatPhase: VoiceChatPhase,
    voiceChatConnection: VoiceChatConnection
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // This is a type test, so every Error instance takes this branch whatever exception it
        // carries; every other connection value shows the phase indicator instead.
        if (voiceChatConnection is VoiceChatConnection.Error) {
            VoiceConnectionErrorIndicator()
        } else {
            VoicePhaseIndicator(voiceChatPhase)
        }

        // The transcript is drawn whatever the connection state. For example, an Error connection
        // with phase Listening("hi") shows the error row with "hi" beneath it.
        VoiceTranscriptDisplay(phase = voiceChatPhase)
    }
}

/**
 * Lays out the error animation and text side by side with an 8dp gap and 8dp vertical padding,
 * centred vertically.
 */
@Composable
private fun VoiceConnectionErrorIndicator(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AiErrorAnimation()
        // The style passed here is bodyLarge recoloured to onSurface, which overrides StatusText's
        // default of bodyMedium.
        StatusText(
            textRes = R.string.ai_text_loadingStage_error,
            style = MaterialTheme.typography.bodyLarge.copy(
                color = MaterialTheme.colorScheme.onSurface
            )
        )
    }
}

/**
 * The modifier reaches only the TranscriptText call, so it has no effect for phases without a
 * transcript.
 */
@Composable
private fun VoiceTranscriptDisplay(
    phase: VoiceChatPhase,
    modifier: Modifier = Modifier
) {
    // Each phase has its own field name: Listening gives interimTranscript, ProcessingAudio gives
    // utteranceTranscript and ProcessingW3As gives transcript. Any other phase, such as Idle or
    // Thinking, emits nothing. An empty string is still passed on; Listening("") calls
    // TranscriptText with "".
    when (phase) {
        is VoiceChatPhase.Listening ->
            TranscriptText(
                text = phase.interimTranscript,
                modifier = modifier
            )

        is VoiceChatPhase.ProcessingAudio ->
            TranscriptText(
                text = phase.utteranceTranscript,
                modifier = modifier
            )

        is VoiceChatPhase.ProcessingW3As ->
            TranscriptText(
                text = phase.transcript,
                modifier = modifier
            )

        else -> Unit
    }
}

/**
 * The resource id is resolved to text during composition, so the displayed string follows the
 * current locale's resources.
 */
@Composable
private fun StatusText(
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodyMedium
) {
    Text(
        text = stringResource(id = textRes),
        modifier = modifier,
        style = style
    )
}

/**
 * All three transcript phases are styled here as headlineSmall in outlineVariant through
 * W3WFormattedText. A change to this style alters every phase's transcript at once.
 */
@Composable
private fun TranscriptText(
    text: String,
    modifier: Modifier = Modifier
) {
    W3WFormattedText(
        text = text,
        textStyle = MaterialTheme.typography.headlineSmall,
        textColor = MaterialTheme.colorScheme.outlineVariant,
        modifier = modifier
    )
}

/**
 * Pairs the Idle phase with an Error connection. The error row replaces the phase indicator, and
 * Idle falls to the else branch, so no transcript appears.
 */
@Preview(name = "Error", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun VoiceChatSectionErrorPreview() {
    W3WTheme {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.Idle,
            voiceChatConnection = VoiceChatConnection.Error(IllegalStateException("Connection lost"))
        )
    }
}

/**
 * Shows the Listening phase with an empty interim transcript, the state before any words have been
 * recognised.
 */
@Preview(name = "Listening Empty", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun VoiceChatSectionListeningEmptyPreview() {
    W3WTheme {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.Listening(interimTranscript = ""),
            voiceChatConnection = VoiceChatConnection.Connected
        )
    }
}

@Preview(name = "Listening", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun VoiceChatSectionListeningPreview() {
    W3WTheme {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.Listening(interimTranscript = "Ii am in prison yuou foo"),
            voiceChatConnection = VoiceChatConnection.Connected
        )
    }
}

@Preview(name = "Processing Audio", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun VoiceChatSectionProcessingAudioPreview() {
    W3WTheme {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.ProcessingAudio(utteranceTranscript = "I am in prison"),
            voiceChatConnection = VoiceChatConnection.Connected
        )
    }
}

/**
 * The count argument is not read anywhere in this file; only transcript reaches the screen.
 */
@Preview(name = "Processing W3As", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun VoiceChatSectionProcessingW3AsPreview() {
    W3WTheme {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.ProcessingW3As(count = 1,
                transcript = "Do you know the three words for Oxford Circus?"
            ),
            voiceChatConnection = VoiceChatConnection.Connected
        )
    }
}

@Preview(name = "Processing Enhanced W3As", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun VoiceChatSectionProcessingEnhancedW3WAsPreview() {
    W3WTheme {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.ProcessingW3As(count = 1, 
                transcript = "Do you know the three words for Oxford Circus?"
            ),
            voiceChatConnection = VoiceChatConnection.Connected
        )
    }
}

@Preview(name = "Thinking", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun VoiceChatSectionThinkingPreview() {
    W3WTheme {
        VoiceChatSection(
            voiceChatPhase = VoiceChatPhase.Thinking,
            voiceChatConnection = VoiceChatConnection.Connected
        )
    }
}

/**
 * The dark theme is set twice: through darkTheme = true on W3WTheme and through the night uiMode,
 * drawn on a black background.
 */
@Preview(
    name = "All states",
    showBackground = true,
    backgroundColor = 0xFF000000,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun VoiceChatSectionDarkPreview() {
    W3WTheme(darkTheme = true) {
        // Stacks several sections with 16dp between them so the phases can be compared in one
        // frame.
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            VoiceChatSection(
                voiceChatPhase = VoiceChatPhase.Listening(interimTranscript = "hello"),
                voiceChatConnection = VoiceChatConnection.Connected
            )
            VoiceChatSection(
                voiceChatPhase = VoiceChatPhase.ProcessingAudio(utteranceTranscript = "hello"),
                voiceChatConnection = VoiceChatConnection.Connected
            )
            VoiceChatSection(
                voiceChatPhase = VoiceChatPhase.ProcessingW3As(count = 1, transcript = "2+2"),
                voiceChatConnection = VoiceChatConnection.Connected
            )
            VoiceChatSection(
                voiceChatPhase = VoiceChatPhase.ProcessingW3As(count = 1, transcript = "2+2"),
                voiceChatConnection = VoiceChatConnection.Connected
            )
            // Thinking falls to the else branch of VoiceTranscriptDisplay, so this last section
            // shows only its phase indicator.
            VoiceChatSection(
                voiceChatPhase = VoiceChatPhase.Thinking,
                voiceChatConnection = VoiceChatConnection.Connected
            )
        }
    }
}
