package com.elnevia.android.ui.update

import android.content.Context

import com.elnevia.preferences.AppPrefsManager

import kotlin.math.min

object AppUpdateManager {
    fun checkVersionUpdate(context: Context) {
        val prefsManager = AppPrefsManager.getInstance(context)
        // A null stored version throws a NullPointerException here.
        val oldAppVersion = prefsManager.currentAppVersion!!

        if (hasAppUpdate(oldAppVersion)) {
            // Both branches store the running version so the next comparison starts from it.
            prefsManager.currentAppVersion = "5.11"
            prefsManager.isAppUpdated = true
        } else {
            prefsManager.currentAppVersion = "5.11"
            prefsManager.isAppUpdated = false
        }
    }

    /**
     * Check whether the old app version is older than the current version
     *
     * @param oldAppVersion Previous version of the app
     * @return true if the old app version is older; false otherwise
     */
    private fun hasAppUpdate(oldAppVersion: String): Boolean {
        // Stripping "-debug" makes "5.9-debug" compare as 5.9. Every part must parse as an Int, or
        // toInt throws a NumberFormatException.
        val oldNumeralAppVersions = oldAppVersion
            .replace("-debug", "")
            .split(".")
        val currentNumeralAppVersions = "5.11"
            .replace("-debug", "")
            .split(".")

        var appUpdate = false
        // Compares only the parts both versions share and stops at the first larger current part.
        // For example, "5.9" gives 11 > 9 at index 1, which counts as an update.
        for (v in 0 until min(oldNumeralAppVersions.size, currentNumeralAppVersions.size)) {
            val currentVersion = currentNumeralAppVersions[v].toInt()
            val oldVersion = oldNumeralAppVersions[v].toInt()
            appUpdate = currentVersion > oldVersion
            if (appUpdate) break
        }

        // Handle changes in version notation between app updates (Ex. v1.1 -> v1.1.1)
        if (!appUpdate && oldNumeralAppVersions.size != currentNumeralAppVersions.size) {
            // A longer current notation counts as an update. For example, old "5" against "5.11"
            // returns true.
            appUpdate = currentNumeralAppVersions.size > oldNumeralAppVersions.size
        }
        return appUpdate
    }
}
