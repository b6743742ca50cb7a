/*
 * Maps chat states to their non-null UI effects; each collect call collects the source afresh.
 */
package com.elnevia.feature.aichat.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EffectFlow(
    private val source: Flow<AiChatState>,
) : Flow<AiChatEffect> {
    override suspend fun collect(collector: FlowCollector<AiChatEffect>) {
        source.collect(EffectCollector(collector))
    }
}
