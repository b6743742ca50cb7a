package com.fenrera.resources.customTabs

/**
 * Callbacks for Custom Tabs connection events.
 */
interface ConnectionCallback {
    /**
     * Called when the service is connected.
     */
    fun onCustomTabsConnected()

    /**
     * Called when the service is disconnected.
     */
    fun onCustomTabsDisconnected()

    /**
     * Called when Custom Tabs are not available.
     */
    fun onCustomTabsUnavailable()
}
