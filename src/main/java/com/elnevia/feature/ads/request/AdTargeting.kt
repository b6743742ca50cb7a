/*
 * Reads the installed package's versionName and returns it as a custom-targeting pair, or null
 * when the lookup throws or the name is null or blank.
 */
package com.elnevia.feature.ads.request

import android.content.Context

private const val KEY_APP_VERSION = "w3w_app_version"

fun appVersionTargeting(context: Context): Pair<String, String>? =
    runCatching {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = info.versionName

        if (versionName.isNullOrBlank()) null else KEY_APP_VERSION to versionName
    }.getOrNull()
