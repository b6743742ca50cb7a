/*
 * Turns connectivity callbacks into a cold Flow of internet availability. Each collection
 * registers its own callback for networks that have the internet capability. It emits the current
 * state first, then a new status on every network gain or loss, and unregisters when collection
 * stops. Conflation means a slow collector sees only the latest status.
 */
package com.elnevia.android.systemconfig.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.core.content.ContextCompat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

class NetworkStatusTracker(context: Context) {

    val networkStatus: Flow<NetworkStatus> = callbackFlow {
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        // Without the system service, collectors get a single Unavailable and the flow then
        // completes.
        if (connectivityManager == null) {
            channel.trySend(NetworkStatus.Unavailable)
            channel.close()
            return@callbackFlow
        }

        val callback = object : ConnectivityManager.NetworkCallback() {
            // Holds every network currently reported, so losing one of two networks, such as Wi-Fi
            // while cellular is still up, still emits Available.
            private val networks = mutableSetOf<Network>()

            override fun onAvailable(network: Network) {
                networks += network
                channel.trySend(NetworkStatus.Available)
            }

            override fun onLost(network: Network) {
                networks -= network
                channel.trySend(
                    if (networks.isNotEmpty()) NetworkStatus.Available else NetworkStatus.Unavailable
                )
            }
        }

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        // Registered before the snapshot below is taken, so any change after this point still
        // reaches the channel through the callback.
        connectivityManager.registerNetworkCallback(request, callback)

        // Emit current state immediately
        channel.trySend(
            if (connectivityManager.isCurrentlyConnected()) NetworkStatus.Available
            else NetworkStatus.Unavailable
        )

        // Unregister when the flow collection is cancelled
        awaitClose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }.flowOn(Dispatchers.IO)
        .conflate()

    /**
     * False when there is no active network or its capabilities cannot be read.
     */
    private fun ConnectivityManager.isCurrentlyConnected(): Boolean =
        activeNetwork?.let { getNetworkCapabilities(it) }
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
}
