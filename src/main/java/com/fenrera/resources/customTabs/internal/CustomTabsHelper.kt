package com.fenrera.resources.customTabs.internal

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/**
 * Picks the browser that opens Custom Tabs.
 */
object CustomTabsHelper {
    /**
     * The package of a browser that supports Custom Tabs (the default browser first), or null
     * when there is none.
     */
    fun getPackageNameToUse(context: Context): String? =
        CustomTabsClient.getPackageName(context, emptyList<String>())
}
