/*
 * Reads and writes one boolean flag in the app's private SharedPreferences file, which is named
 * after the package.
 */
package com.elnevia.android.ui.main.settings.distance

import android.content.Context
import android.content.SharedPreferences

class DistancePrefs(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    val isMetricUnits: Boolean
        get() = sharedPreferences.getBoolean(PREF_IS_METRIC_UNITS, true)

    fun setMetricUnits(isMetricUnits: Boolean) {
        // apply() updates the in-memory value at once and writes to disk later, so isMetricUnits
        // sees the new value immediately.
        sharedPreferences.edit().putBoolean(PREF_IS_METRIC_UNITS, isMetricUnits).apply()
    }

    companion object {
        private const val PREF_IS_METRIC_UNITS = "PREF_IS_METRIC_UNITS"
    }
}
