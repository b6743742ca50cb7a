/*
 * Writes a chosen data file name under W3W_DATA_KEY in default shared preferences; reading returns
 * the DEFAULT entry's file name.
 */
package com.elnevia.sdkwrapper

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class W3wDataPersister(context: Context) {

    private val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    fun getPersistedOption(): String = W3wDataFile.DEFAULT.fileName

    fun setPersistedOption(value: String) {
        sharedPreferences.edit().putString("W3W_DATA_KEY", value).apply()
    }
}
