/*
 * Adapts a VoiceChatState collector into a Boolean one by forwarding each state's
 * hasConnectTimeout flag.
 */
package com.elnevia.feature.aichat.ui

import com.elnevia.feature.aichat.service.VoiceChatState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms VoiceChatState events into connect timeout booleans.
 */
internal class ConnectTimeoutMapCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<VoiceChatState> {
    override suspend fun emit(value: VoiceChatState) {
        // Emits once per state, so a repeated true reaches downstream again.
        downstream.emit(value.hasConnectTimeout)
    }
}
