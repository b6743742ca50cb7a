package com.elnevia.android.utils.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Three values that start unset, reading false, false and -1.
 */
class DefaultListPrefs(context: Context) {

    /**
     * Same package-named file as the other prefs classes, so these keys must stay distinct.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    // has the user explicitly changed which list is their default
    var hasChangedDefaultList: Boolean
        get() = sharedPreferences.getBoolean(PREF_HAS_CHANGED_DEFAULT, false)
        set(value) {
            sharedPreferences.edit().putBoolean(PREF_HAS_CHANGED_DEFAULT, value).apply()
        }

    // whether the newest list rather than the oldest list is the default
    var isDefaultNewestList: Boolean
        get() = sharedPreferences.getBoolean(PREF_NEWEST_DEFAULT, false)
        set(value) {
            sharedPreferences.edit().putBoolean(PREF_NEWEST_DEFAULT, value).apply()
        }

    // Id of current default list, -1 if none is stored
    var defaultListId: Long
        get() = sharedPreferences.getLong(KEY_DEFAULT_LIST_ID, -1L)
        set(value) {
            // Storing -1 reads back the same as no stored id.
            sharedPreferences.edit().putLong(KEY_DEFAULT_LIST_ID, value).apply()
        }

    companion object {
        private const val PREF_HAS_CHANGED_DEFAULT = "PREF_HAS_CHANGED_DEFAULT"
        private const val PREF_NEWEST_DEFAULT = "PREF_NEWEST_DEFAULT"
        private const val KEY_DEFAULT_LIST_ID = "KEY_DEFAULT_LIST_ID"
    }
}
