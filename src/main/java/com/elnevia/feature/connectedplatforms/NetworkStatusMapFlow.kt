package com.elnevia.feature.connectedplatforms

import com.elnevia.android.systemconfig.network.NetworkStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each network status to whether the network is available. */
class NetworkStatusMapFlow(private val flow: Flow<NetworkStatus>) : Flow<Boolean> {
    /**
     * Each collector starts its own collection of the source flow, and nothing is shared or
     * cached.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(NetworkStatusMapCollector(collector))
    }
}
