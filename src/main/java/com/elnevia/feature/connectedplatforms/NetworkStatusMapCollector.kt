/*
 * Turns each network status into a Boolean, true only for Available, and emits it downstream.
 */
package com.elnevia.feature.connectedplatforms

import com.elnevia.android.systemconfig.network.NetworkStatus

import kotlinx.coroutines.flow.FlowCollector

class NetworkStatusMapCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<NetworkStatus> {
    override suspend fun emit(value: NetworkStatus) {
        downstream.emit(value == NetworkStatus.Available)
    }
}
