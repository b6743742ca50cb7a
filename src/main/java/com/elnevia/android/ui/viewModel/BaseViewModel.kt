/*
 * Exposes the tracker's connectivity flow to subclasses as LiveData. Each status maps to a
 * NetworkState, repeated states are dropped, and the flow is collected on the IO dispatcher while
 * the LiveData has active observers.
 */
package com.elnevia.android.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.elnevia.android.systemconfig.network.NetworkState
import com.elnevia.android.systemconfig.network.NetworkStatus
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

open class BaseViewModel @Inject constructor(
    networkStatusTracker: NetworkStatusTracker
) : ViewModel() {

    /**
     * distinctUntilChanged runs after the mapping, so two Unavailable emissions in a row reach
     * observers only once, as Error.
     */
    val networkState: LiveData<NetworkState> = networkStatusTracker
        .networkStatus
        .map {
            when (it) {
                NetworkStatus.Unavailable -> NetworkState.Error
                NetworkStatus.Available -> NetworkState.Connected
            }
        }.distinctUntilChanged()
        .asLiveData(Dispatchers.IO)
}
