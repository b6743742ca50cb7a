/*
 * Each collect call collects the upstream once, passing every value through
 * BaseViewModelMappedCollector to the downstream collector; the flow keeps no state of its own.
 */
package com.elnevia.sharingsettings

import com.elnevia.android.systemconfig.network.NetworkState
import com.elnevia.android.systemconfig.network.NetworkStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps each upstream NetworkStatus to a NetworkState.
 */
class BaseViewModelMappedFlow(val upstream: Flow<NetworkStatus>) : Flow<NetworkState> {
    override suspend fun collect(collector: FlowCollector<NetworkState>) {
        upstream.collect(BaseViewModelMappedCollector(collector))
    }
}
