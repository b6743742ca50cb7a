/*
 * Wraps a downstream address collector, casting each value to a nullable W3WAddress and forwarding
 * only non-null ones.
 */
package com.elnevia.android.ui.map.delegate

import com.elnevia.core.types.domain.W3WAddress

import kotlinx.coroutines.flow.FlowCollector

class MapNotNullCollector<T>(
    private val collector: FlowCollector<W3WAddress>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as W3WAddress?)?.let { collector.emit(it) }
    }
}
