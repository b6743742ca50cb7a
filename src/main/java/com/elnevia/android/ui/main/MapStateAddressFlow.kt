/*
 * Turns a nullable-address flow into one emitting only present addresses.
 */
package com.elnevia.android.ui.main

import com.elnevia.core.types.domain.W3WAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapStateAddressFlow(private val upstream: Flow<W3WAddress?>) : Flow<W3WAddress> {
    override suspend fun collect(collector: FlowCollector<W3WAddress>) {
        // Every collect call starts a new upstream collection with its own
        // MapStateAddressCollector.
        upstream.collect(MapStateAddressCollector(collector))
    }
}
