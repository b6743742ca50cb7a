/*
 * Persists an integer locations limit in the app's private SharedPreferences file named after the
 * package name.
 */
package com.elnevia.networkmodule

import android.content.Context
import android.content.SharedPreferences

internal class LocationsLimitPrefs(context: Context) {
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        context.packageName,
        Context.MODE_PRIVATE
    )

    /**
     * Returns 1000 until setLocationsLimit has stored a value.
     */
    fun getLocationsLimit(): Int =
        sharedPreferences.getInt(
            PREF_LOCATIONS_LIMIT,
            1000
        )

    fun setLocationsLimit(limit: Int) {
        // apply() writes to disk asynchronously, but a later read in the same process already sees
        // the new value.
        sharedPreferences.edit().putInt(
            PREF_LOCATIONS_LIMIT,
            limit
        ).apply()
    }

    companion object {
        private const val PREF_LOCATIONS_LIMIT = "PREF_LOCATIONS_LIMIT"
    }
}
