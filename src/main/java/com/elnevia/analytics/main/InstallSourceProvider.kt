package com.elnevia.analytics.main

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build

/**
 * Origin tag for analytics events.
 *
 *  - `dev`  — debuggable build
 *  - `live` — build installed from the Google Play Store
 *  - `qa`   — build installed any other way
 *
 * Resolved once per process and cached.
 */
object InstallSourceProvider {

    const val EVENT_ORIGIN_PROPERTY = "event_origin"

    private const val ORIGIN_DEV = "dev"
    private const val ORIGIN_LIVE = "live"
    private const val ORIGIN_QA = "qa"
    private const val PLAY_STORE_PACKAGE = "com.android.vending"

    /**
     * Volatile makes a cached value visible across threads. Concurrent first calls may each
     * resolve, and the last write wins.
     */
    @Volatile
    private var cached: String? = null

    fun eventOrigin(context: Context): String =
        cached ?: resolve(context).also { cached = it }

    private fun resolve(context: Context): String {
        val isDebuggable =
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        return when {
            // Checked first, so a debuggable build installed from Play still reports dev.
            isDebuggable -> ORIGIN_DEV
            installerPackageName(context) == PLAY_STORE_PACKAGE -> ORIGIN_LIVE
            else -> ORIGIN_QA
        }
    }

    @Suppress("DEPRECATION")
    private fun installerPackageName(context: Context): String? = try {
        // API 30+ reads initiatingPackageName. Older releases use the deprecated
        // getInstallerPackageName, hence the Suppress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager
                .getInstallSourceInfo(context.packageName)
                .initiatingPackageName
        } else {
            context.packageManager.getInstallerPackageName(context.packageName)
        }
    } catch (exception: Exception) {
        // Installer unknown when the lookup fails.
        null
    }
}
