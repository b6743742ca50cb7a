/*
 * Receives NetworkStatus values and forwards one Boolean for each to the wrapped collector.
 */
package com.elnevia.feature.connectedplatforms.impl

import com.elnevia.android.systemconfig.network.NetworkStatus
import kotlinx.coroutines.flow.FlowCollector

// Emits whether the network is available
class NetworkStatusMapCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<NetworkStatus> {
    override suspend fun emit(value: NetworkStatus) {
        // Every status other than Available maps to false.
        collector.emit(value == NetworkStatus.Available)
    }
}
