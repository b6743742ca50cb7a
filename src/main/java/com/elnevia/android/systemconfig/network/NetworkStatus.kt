/*
 * Availability value emitted by NetworkStatusTracker, each case a singleton object.
 */
package com.elnevia.android.systemconfig.network

sealed class NetworkStatus {
    object Available : NetworkStatus()
    object Unavailable : NetworkStatus()
}
