/*
 * Stores one map-type flag in the app's private preferences file, named after the package; it
 * reads as true until first written.
 */
package com.elnevia.pinhandler.settings

import android.content.Context

class MapTypePrefs(context: Context) {
    private val sharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    var isNormalMap: Boolean
        get() = sharedPreferences.getBoolean(PREF_IS_NORMAL_MAP, true)
        set(value) {
            // apply() updates the in-memory value at once and writes it to disk in the background.
            sharedPreferences.edit().putBoolean(PREF_IS_NORMAL_MAP, value).apply()
        }

    companion object {
        private const val PREF_IS_NORMAL_MAP = "PREF_IS_NORMAL_MAP"
    }
}
