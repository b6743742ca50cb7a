/*
 * Renders one row that shows the voice chat's current phase as an optional animation followed by
 * optional status text. The phase is first mapped to a VoiceStatusIndicatorState by a composable
 * helper that reads string resources and theme values, and the row is then drawn from that state
 * alone. Two previews render each phase from the provider under W3WTheme; the second one passes
 * true to the theme.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.elnevia.design.library.ui.theme.W3WTheme
import com.elnevia.feature.aichat.service.VoiceChatPhase
import com.fenrera.resources.R

/**
 * Status indicator showing the current state of voice expression processing.
 * Displays a contextual message and an animated icon.
 */
@Composable
fun VoicePhaseIndicator(
    voiceChatPhase: VoiceChatPhase,
    modifier: Modifier = Modifier
) {
    // The mapping must run inside composition because it reads resources and MaterialTheme, so it
    // is recomputed on each recomposition.
    val state = toVoiceStatusIndicatorState(voiceChatPhase)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Listening is checked before loading, so it wins if both flags are set; when neither is
        // set, no icon is drawn.
        if (state.showListening) {
            AiListeningAnimation(modifier = Modifier.size(state.iconSize))
        } else if (state.showLoading) {
            AiLoadingAnimation(modifier = Modifier.size(state.iconSize))
        }
        // A null text skips the Text entirely, so Completed and Idle draw only an empty, padded
        // row.
        state.statusText?.let {
            Text(
                text = it,
                style = state.textStyle
            )
        }
    }
}

@Composable
private fun toVoiceStatusIndicatorState(
    voiceChatPhase: VoiceChatPhase
): VoiceStatusIndicatorState {

    // This style is used by every phase except Listening with a blank interim transcript.
    val baseTextStyle =
        MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface)

    return when (voiceChatPhase) {
        is VoiceChatPhase.Listening -> {
            val text = stringResource(R.string.ai_voice_loadingStage_listening)
            // Larger, bolder text while nothing has been transcribed yet
            val style = if (voiceChatPhase.interimTranscript.isBlank()) {
                MaterialTheme.typography.titleLarge.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold
                )
            } else baseTextStyle

            // The icon size follows the same blank check as the text style. For example,
            // Listening("") gives 32.dp with titleLarge, while Listening("Navigate to") gives
            // 24.dp with the base style.
            VoiceStatusIndicatorState(
                statusText = text,
                showLoading = false,
                showListening = true,
                textStyle = style,
                iconSize = if (voiceChatPhase.interimTranscript.isBlank()) 32.dp else 24.dp
            )
        }

        is VoiceChatPhase.ProcessingAudio -> {
            val text = stringResource(R.string.ai_voice_processing_audio)
            // showListening and iconSize are left to the state's defaults here and in the other
            // loading phases.
            VoiceStatusIndicatorState(
                statusText = text,
                showLoading = true,
                textStyle = baseTextStyle
            )
        }

        is VoiceChatPhase.ProcessingW3As -> {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument. A count of 1 selects the singular form and inserts 1.
            val text = pluralStringResource(
                id = R.plurals.ai_voice_slots_detected,
                count = voiceChatPhase.count,
                voiceChatPhase.count
            )

            VoiceStatusIndicatorState(
                statusText = text,
                showLoading = true,
                textStyle = baseTextStyle
            )
        }

        is VoiceChatPhase.Thinking -> {
            val text = stringResource(R.string.ai_voice_loadingStage_thinking)
            VoiceStatusIndicatorState(
                statusText = text,
                showLoading = true,
                textStyle = baseTextStyle
            )
        }

        // Both flags are false and the text is null, so these phases show neither an icon nor a
        // message.
        VoiceChatPhase.Completed, VoiceChatPhase.Idle -> {
            VoiceStatusIndicatorState(
                statusText = null,
                showLoading = false,
                textStyle = baseTextStyle
            )
        }
    }
}

@Preview
@Composable
fun VoiceStatusIndicatorPreview(
    @PreviewParameter(VoiceStatusIndicatorParameterProvider::class)
    phase: VoiceChatPhase
) {
    W3WTheme {
        Surface {
            VoicePhaseIndicator(voiceChatPhase = phase)
        }
    }
}

@Preview
@Composable
private fun VoiceStatusIndicatorDarkPreview(
    @PreviewParameter(VoiceStatusIndicatorParameterProvider::class)
    phase: VoiceChatPhase
) {
    // This preview is the same as the one above, except that true is passed to W3WTheme.
    W3WTheme(true) {
        Surface {
            VoicePhaseIndicator(voiceChatPhase = phase)
        }
    }
}
