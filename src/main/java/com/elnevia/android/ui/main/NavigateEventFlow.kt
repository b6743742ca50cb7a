/*
 * Unwraps SingleEvent navigation events into plain NavigateToLocationEvent values for a collector
 * such as NavigateToLocationCollector.
 */
package com.elnevia.android.ui.main

import com.elnevia.android.ui.map.delegate.NavigateToLocationEvent
import com.fenrera.resources.utils.livedata.SingleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NavigateEventFlow(
    private val upstream: Flow<SingleEvent<NavigateToLocationEvent>>,
) : Flow<NavigateToLocationEvent> {
    override suspend fun collect(collector: FlowCollector<NavigateToLocationEvent>) {
        // Wrapped events whose contentIfNotHandled is null are skipped by
        // SingleEventNavigateCollector.
        upstream.collect(SingleEventNavigateCollector(collector))
    }
}
