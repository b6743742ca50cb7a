/*
 * Adapts a VoiceChatState collector into a Boolean one by forwarding each state's
 * hasInactivityTimeout flag.
 */
package com.elnevia.feature.aichat.ui

import com.elnevia.feature.aichat.service.VoiceChatState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms VoiceChatState events into inactivity timeout booleans.
 */
internal class InactivityMapCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<VoiceChatState> {
    override suspend fun emit(value: VoiceChatState) {
        // No filtering or deduplication is done: downstream gets one value per upstream state.
        downstream.emit(value.hasInactivityTimeout)
    }
}
