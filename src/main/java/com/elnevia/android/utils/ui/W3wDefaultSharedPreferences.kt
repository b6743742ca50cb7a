/*
 * Reads and clears one stored address string in the app's default SharedPreferences, under a
 * single fixed key. getSelectedThreeWordAddress returns null when nothing is stored under that
 * key.
 */
package com.elnevia.android.utils.ui

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.elnevia.android.utils.IW3wDefaultSharedPreferences

import javax.inject.Inject

class W3wDefaultSharedPreferences @Inject constructor(
    context: Context
): IW3wDefaultSharedPreferences {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun getSelectedThreeWordAddress(): String? {
        return preferences.getString("PREF_SELECTED_THREE_WORD_ADDRESS", null)
    }

    override fun removeSelectedThreeWordAddress() {
        // apply() returns before the change reaches disk, but later reads through the same
        // preferences already see the key as removed.
        preferences.edit().remove("PREF_SELECTED_THREE_WORD_ADDRESS").apply()
    }
}
