/*
 * Remembers a selected 3WA string and two one-time flags, for navigation and a popup, in the same
 * package-named preferences file as the other prefs classes.
 */
package com.elnevia.android.utils.prefs

import android.content.Context
import android.content.SharedPreferences

class ExternalAppPrefs(context: Context) {

    /**
     * Key names here must stay distinct from those of other classes sharing this file, or their
     * values overwrite each other.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /**
     * Reads an empty string until set.
     */
    var selected3WA: String
        get() = sharedPreferences.getString(PREF_SELECTED_3WA, "")!!
        set(value) { sharedPreferences.edit().putString(PREF_SELECTED_3WA, value).apply() }

    var didNavigate: Boolean
        get() = sharedPreferences.getBoolean(PREF_HAS_NAVIGATED, false)
        set(value) { sharedPreferences.edit().putBoolean(PREF_HAS_NAVIGATED, value).apply() }

    var didShowPopup: Boolean
        get() = sharedPreferences.getBoolean(PREF_SHOW_NAVIGATE_POPUP, false)
        set(value) { sharedPreferences.edit().putBoolean(PREF_SHOW_NAVIGATE_POPUP, value).apply() }


    companion object {
        private const val PREF_SELECTED_3WA = "PREF_SELECTED_3WA"
        private const val PREF_HAS_NAVIGATED = "PREF_HAS_NAVIGATED"
        private const val PREF_SHOW_NAVIGATE_POPUP = "PREF_SHOW_NAVIGATE_POPUP"
    }
}
