package com.fenrera.resources.customTabs.extensions

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.fenrera.resources.customTabs.CustomTabFallback
import com.fenrera.resources.customTabs.internal.CustomTabsHelper

/**
 * This function is an extension of [CustomTabsIntent].
 *
 * It launches an URI in a Custom Tabs browser, using the package chosen by [CustomTabsHelper].
 * If no package is found, [CustomTabFallback.openUri] is called to let client open the URI in its way.
 *
 * @see CustomTabsIntent.launchUrl
 * @see CustomTabFallback
 *
 * @param activity Host activity
 * @param uri URI to be launched
 * @param fallback Fallback implementation
 */
fun CustomTabsIntent.launchWithFallback(activity: Activity, uri: Uri, fallback: CustomTabFallback? = null) {
    // When no browser package is found, a null fallback means nothing opens and the URI is dropped
    // without error.
    val packageName = CustomTabsHelper.getPackageNameToUse(activity)

    //If we cant find a package name, there is no browser to launch the Custom Tab in,
    //so the fallback handles the URI
    if (packageName == null) {
        fallback?.openUri()
    } else {
        // Pins the intent to the chosen package so launchUrl opens that browser rather than
        // another handler.
        intent.setPackage(packageName)
        launchUrl(activity, uri)
    }
}
