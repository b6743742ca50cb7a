/*
 * Turns any flow into an address flow: collecting it collects the source through
 * MapNotNullCollector, so null items are silently skipped downstream.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.core.types.domain.W3WAddress

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapNotNullFlow<T>(
    private val source: Flow<T>
) : Flow<W3WAddress> {
    override suspend fun collect(collector: FlowCollector<W3WAddress>) {
        source.collect(MapNotNullCollector(collector))
    }
}
