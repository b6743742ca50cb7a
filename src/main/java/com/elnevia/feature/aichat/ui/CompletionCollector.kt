package com.elnevia.feature.aichat.ui

import com.elnevia.feature.aichat.service.VoiceChatPhase

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Handles voice chat completion events from the phase flow.
 * Falls back to text-based chat when the voice session completes.
 */
internal class CompletionCollector(
    private val viewModel: AiChatViewModel,
) : FlowCollector<VoiceChatPhase> {
    override suspend fun emit(value: VoiceChatPhase) {
        // Compared with ==, so only a value equal to Completed switches modes; every other phase
        // is ignored.
        if (value == VoiceChatPhase.Completed) {
            Timber.d("Switch to text mode due to voice chat completion")
            viewModel.switchToTextMode()
        }
    }
}
