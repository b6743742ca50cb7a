/*
 * Turns a NetworkStatus flow into a Boolean flow; each collect runs the upstream through
 * NetworkStatusMapCollector, which maps every status as it arrives.
 */
package com.elnevia.feature.connectedplatforms.impl

import com.elnevia.android.systemconfig.network.NetworkStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NetworkStatusMapFlow(
    private val upstream: Flow<NetworkStatus>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NetworkStatusMapCollector<NetworkStatus>(collector))
    }
}
