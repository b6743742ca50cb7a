package com.elnevia.feature.aichat.ui

import kotlinx.coroutines.flow.FlowCollector

// Forwards the UI effect of each received chat state.
class EffectCollector(
    private val downstream: FlowCollector<AiChatEffect>,
) : FlowCollector<AiChatState> {
    /**
     * There is no deduplication, so an unchanged effect is forwarded again with every new state.
     */
    override suspend fun emit(value: AiChatState) {
        value.ui.effect?.let { downstream.emit(it) }
    }
}
