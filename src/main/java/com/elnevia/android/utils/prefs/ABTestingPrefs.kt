/*
 * Stores two GPS accuracy thresholds as floats in the preferences file named after the package,
 * returning the ABTestingPrefsKt defaults until set.
 */
package com.elnevia.android.utils.prefs

import android.content.Context
import android.content.SharedPreferences

class ABTestingPrefs(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /**
     * Reads 100f while unset; the max getter reads 200f.
     */
    var minGPSAccuracy: Float
        get() = sharedPreferences.getFloat(
            KEY_MIN_ACCURACY,
            VALUE_DEFAULT_MIN_ACCURACY
        )
        set(value)  { sharedPreferences.edit().putFloat(KEY_MIN_ACCURACY,value).apply() }

    var maxGPSAccuracy: Float
        get() = sharedPreferences.getFloat(
            KEY_MAX_ACCURACY,
            VALUE_DEFAULT_MAX_ACCURACY
        )
        set(value)  { sharedPreferences.edit().putFloat(KEY_MAX_ACCURACY, value).apply() }

}
