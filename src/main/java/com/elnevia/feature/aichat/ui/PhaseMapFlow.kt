/*
 * A hand-built Flow of VoiceChatPhase: collecting it collects the upstream state flow through a
 * PhaseMapCollector.
 */
package com.elnevia.feature.aichat.ui

import com.elnevia.feature.aichat.service.VoiceChatPhase
import com.elnevia.feature.aichat.service.VoiceChatState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps VoiceChatState to VoiceChatPhase.
 */
internal class PhaseMapFlow(
    private val upstream: Flow<VoiceChatState>,
) : Flow<VoiceChatPhase> {
    override suspend fun collect(collector: FlowCollector<VoiceChatPhase>) {
        // Each collect call subscribes to upstream anew with a fresh wrapper and suspends until
        // upstream ends or is cancelled.
        upstream.collect(PhaseMapCollector(collector))
    }
}
