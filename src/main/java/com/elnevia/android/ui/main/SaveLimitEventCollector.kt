/*
 * Sits between SaveLimitEventFlow and a Boolean collector, unwrapping each event's content.
 */
package com.elnevia.android.ui.main

import com.fenrera.resources.utils.livedata.SingleEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the unhandled content of non-null events downstream.
 */
internal class SaveLimitEventCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<SingleEvent<Boolean>?> {
    override suspend fun emit(value: SingleEvent<Boolean>?) {
        // Both a null event and a null contentIfNotHandled end with nothing emitted.
        value?.contentIfNotHandled?.let { downstream.emit(it) }
    }
}
