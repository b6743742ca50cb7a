/*
 * Passes each VoiceChatState's phase to a VoiceChatPhase collector, serving as the mapping step
 * that PhaseMapFlow installs.
 */
package com.elnevia.feature.aichat.ui

import com.elnevia.feature.aichat.service.VoiceChatPhase
import com.elnevia.feature.aichat.service.VoiceChatState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms VoiceChatState events into VoiceChatPhase events.
 */
internal class PhaseMapCollector(
    private val downstream: FlowCollector<VoiceChatPhase>,
) : FlowCollector<VoiceChatState> {
    override suspend fun emit(value: VoiceChatState) {
        // Every upstream state yields one emission, so an unchanged phase is sent again.
        downstream.emit(value.phase)
    }
}
