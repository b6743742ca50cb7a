package com.elnevia.feature.aichat.ui

import com.elnevia.feature.aichat.service.VoiceChatState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps VoiceChatState to its inactivity timeout flag.
 */
internal class InactivityMapFlow(
    private val upstream: Flow<VoiceChatState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect wraps its caller in a new mapping collector and collects upstream again.
        upstream.collect(InactivityMapCollector(collector))
    }
}
