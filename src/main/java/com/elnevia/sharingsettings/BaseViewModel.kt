/*
 * Exposes the tracker's network status to the UI as LiveData, where Available becomes Connected
 * and Unavailable becomes Error.
 */
package com.elnevia.sharingsettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.elnevia.android.systemconfig.network.NetworkState
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged

open class BaseViewModel
constructor(networkStatusTracker: NetworkStatusTracker) : ViewModel() {

    // distinctUntilChanged drops repeated states so observers see only transitions; asLiveData
    // collects on Dispatchers.IO while observers are active.
    val networkState: LiveData<NetworkState> =
        BaseViewModelMappedFlow(networkStatusTracker.networkStatus)
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)
}
