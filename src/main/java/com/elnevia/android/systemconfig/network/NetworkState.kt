/*
 * Sealed two-case outcome, either Connected or Error, each a singleton object.
 */
package com.elnevia.android.systemconfig.network

sealed class NetworkState {
    object Connected : NetworkState()
    object Error : NetworkState()
}
