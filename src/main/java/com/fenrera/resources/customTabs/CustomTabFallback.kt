package com.fenrera.resources.customTabs

/**
 * To be used as a fallback to open the Uri when Custom Tabs is not available.
 */
interface CustomTabFallback {
    /**
     * Called when Custom Tabs cannot open the URI; implementers show it another way.
     */
    fun openUri()
}
