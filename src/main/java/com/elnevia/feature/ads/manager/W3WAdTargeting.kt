package com.elnevia.feature.ads.manager

import android.content.Context

/** Custom targeting key for the app version. */
private const val KEY_APP_VERSION = "w3w_app_version"

/**
 * Custom targeting [key = value] for this app build, or null if the version name is missing,
 * blank or cannot be read.
 */
fun appVersionTargeting(context: Context): Pair<String, String>? {
    return try {
        val pkg = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = pkg.versionName
        // A blank version name is treated like a missing one.
        if (versionName.isNullOrBlank()) {
            null
        } else {
            KEY_APP_VERSION to versionName
        }
    } catch (e: Throwable) {
        null
    }
}
