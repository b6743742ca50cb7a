package com.elnevia.feature.aichat.ui

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Handles connect timeout events from the voice chat state flow.
 * Falls back to text-based chat when the voice service takes too long to connect.
 */
internal class ConnectTimeoutCollector(
    private val viewModel: AiChatViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Only a true flag acts; false leaves the current input mode unchanged and never restores
        // voice.
        if (value) {
            Timber.d("Voice connect timeout, switch to text mode")
            viewModel.switchToTextMode()
        }
    }
}
