/*
 * Converts a stream of SingleEvent<Boolean> into plain booleans, dropping events with no unhandled
 * content.
 */
package com.elnevia.android.ui.main

import com.fenrera.resources.utils.livedata.SingleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SaveLimitEventFlow(
    private val upstream: Flow<SingleEvent<Boolean>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SaveLimitEventCollector(collector))
    }
}
