package com.elnevia.feature.aichat.ui

import com.elnevia.feature.aichat.service.VoiceChatState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps VoiceChatState to its connect timeout flag.
 */
internal class ConnectTimeoutMapFlow(
    private val upstream: Flow<VoiceChatState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts its own upstream collection with a new mapping collector; nothing is
        // shared.
        upstream.collect(ConnectTimeoutMapCollector(collector))
    }
}
