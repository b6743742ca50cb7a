package com.elnevia.feature.aichat.ui

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Handles inactivity timeout events from the voice chat state flow.
 * Falls back to text-based chat when the user has not interacted for too long.
 */
internal class InactivityTimeoutCollector(
    private val viewModel: AiChatViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false flag is ignored, so clearing the inactivity timeout never switches back to
        // voice.
        if (value) {
            Timber.d("Inactivity timeout, switch to text mode")
            viewModel.switchToTextMode()
        }
    }
}
