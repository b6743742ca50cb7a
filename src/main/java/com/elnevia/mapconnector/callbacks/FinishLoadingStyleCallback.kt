/*
 * Callback interface notified when a map style finishes loading.
 */
package com.elnevia.mapconnector.callbacks

interface FinishLoadingStyleCallback {
    fun onFinishLoadingStyle()
}
