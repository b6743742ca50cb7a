/*
 * Persists whether the accuracy banner was shown and whether accuracy is high, using defaults from
 * GPSAccuracyPrefsKt.
 */
package com.elnevia.android.utils.prefs

import android.content.Context
import android.content.SharedPreferences

class GPSAccuracyPrefs(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /**
     * False until set.
     */
    var hasShownBanner: Boolean
        get() = sharedPreferences.getBoolean(KEY_HAS_SHOWN_BANNER, VAL_DEFAULT_HAS_SHOWN_BANNER)
        set(value)  { sharedPreferences.edit().putBoolean(KEY_HAS_SHOWN_BANNER,value).apply() }

    /**
     * Reads true until false is stored, so a fresh install counts as high accuracy.
     */
    var hasHighAccuracy: Boolean
        get() = sharedPreferences.getBoolean(KEY_HAS_HIGH_ACCURACY, VAL_DEFAULT_HAS_HIGH_ACCURACY)
        set(value)  { sharedPreferences.edit().putBoolean(KEY_HAS_HIGH_ACCURACY, value).apply() }

}
