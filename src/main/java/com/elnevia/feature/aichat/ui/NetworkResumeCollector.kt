package com.elnevia.feature.aichat.ui

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Resumes voice chat on network recovery when the chat is in VOICE mode.
 * Only triggers when transitioning from unavailable to available.
 */
internal class NetworkResumeCollector(
    private val previousNetworkState: Ref.BooleanRef,
    private val viewModel: AiChatViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Resumes only on a false-to-true edge while in VOICE mode.
        if (value &&
            !previousNetworkState.element &&
            viewModel.aiChatState.value.inputMode == InputMode.VOICE
        ) {
            Timber.d("Network available, resume voice chat")
            viewModel.startVoiceChat()
        }

        // Recorded for every value, so a repeated true never restarts voice chat.
        previousNetworkState.element = value
    }
}
