package com.fenrera.resources.customTabs.internal

import androidx.browser.customtabs.CustomTabsClient

/**
 * Delivers the CustomTabsClient once bound, and signals when that binding is lost.
 */
interface ServiceConnectionCallback {
    /**
     * Called when the service is connected.
     * @param client a CustomTabsClient
     */
    fun onServiceConnected(client: CustomTabsClient)

    /**
     * Called when the service is disconnected.
     */
    fun onServiceDisconnected()
}
