/*
 * Stores the localised focus on/off flag as a boolean in a private SharedPreferences file named
 * after the app package. Reads return true until setChecked first writes a value.
 */
package com.elnevia.android.ui.voicesearch

import android.content.Context
import android.content.SharedPreferences

/**
 * An implementation of LocalisedFocusPersister to persist LocalisedFocus status.
 */
class LocalisedFocusPersisterImpl(context: Context) : LocalisedFocusPersister {

    private val sharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    override fun isChecked(): Boolean {
        return sharedPreferences.getBoolean(LOCALISED_FOCUS_PREF_KEY, true)
    }

    override fun setChecked(value: Boolean) {
        // apply() writes to disk in the background, and isChecked sees the new value straight
        // away.
        sharedPreferences.edit().putBoolean(LOCALISED_FOCUS_PREF_KEY, value).apply()
    }

    private companion object {
        private const val LOCALISED_FOCUS_PREF_KEY = "LOCALISED_FOCUS_PREF_KEY"
    }
}
