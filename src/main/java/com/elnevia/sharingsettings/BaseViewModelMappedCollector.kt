package com.elnevia.sharingsettings

import com.elnevia.android.systemconfig.network.NetworkState
import com.elnevia.android.systemconfig.network.NetworkStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts each received NetworkStatus to a NetworkState and passes it on to the wrapped collector.
 */
class BaseViewModelMappedCollector(val collector: FlowCollector<NetworkState>) :
    FlowCollector<NetworkStatus> {
    override suspend fun emit(value: NetworkStatus) {
        // The when has no else branch, so every NetworkStatus must be listed. Unavailable becomes
        // Error and Available becomes Connected.
        collector.emit(
            when (value) {
                NetworkStatus.Unavailable -> NetworkState.Error
                NetworkStatus.Available -> NetworkState.Connected
            }
        )
    }
}
