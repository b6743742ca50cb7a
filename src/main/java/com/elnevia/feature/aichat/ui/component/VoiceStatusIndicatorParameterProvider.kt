/*
 * Supplies the phases shown in the previews: two Listening values, one with a blank transcript and
 * one with a partial transcript, so both text styles and icon sizes appear, plus ProcessingAudio,
 * ProcessingW3As with count 1, and Thinking.
 */
package com.elnevia.feature.aichat.ui.component

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.elnevia.feature.aichat.service.VoiceChatPhase

import kotlin.sequences.Sequence

internal class VoiceStatusIndicatorParameterProvider : PreviewParameterProvider<VoiceChatPhase> {
    override val values: Sequence<VoiceChatPhase> = sequenceOf(
        VoiceChatPhase.Listening(""),
        VoiceChatPhase.Listening("Navigate to"),
        VoiceChatPhase.ProcessingAudio("Navigate to index home raft"),
        VoiceChatPhase.ProcessingW3As("Navigate to :w3w-unconfirmed[index home raft]", 1),
        VoiceChatPhase.Thinking
    )
}
