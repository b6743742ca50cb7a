/*
 * Reduces network statuses to booleans that are true only for Available, collecting the source
 * through a NetworkStatusCollector on each collect.
 */
package com.elnevia.feature.aichat.ui

import com.elnevia.android.systemconfig.network.NetworkStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NetworkStatusFlow(
    private val source: Flow<NetworkStatus>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NetworkStatusCollector(collector))
    }
}
