package com.elnevia.android.ui.main

import com.elnevia.android.ui.map.delegate.NavigateToLocationEvent
import com.fenrera.resources.utils.livedata.SingleEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the event content only if it has not been handled yet.
 */
internal class SingleEventNavigateCollector(
    private val downstream: FlowCollector<NavigateToLocationEvent>,
) : FlowCollector<SingleEvent<NavigateToLocationEvent>> {
    override suspend fun emit(value: SingleEvent<NavigateToLocationEvent>) {
        // Already-handled events yield null and are skipped, so a replayed event does not trigger
        // navigation a second time.
        value.contentIfNotHandled?.let { downstream.emit(it) }
    }
}
