package com.elnevia.feature.aichat.ui

import com.elnevia.android.systemconfig.network.NetworkStatus

import kotlinx.coroutines.flow.FlowCollector

// Forwards whether the network is available for each received status.
class NetworkStatusCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<NetworkStatus> {
    /**
     * Every status other than Available maps to false.
     */
    override suspend fun emit(value: NetworkStatus) {
        downstream.emit(value == NetworkStatus.Available)
    }
}
