package com.elnevia.android.session

import android.content.Context

/**
 * File SP for GPS Banner logic.
 */
private const val APP_SHARED_PREFS = "AppUtils"
private const val KEY_GPS_ACCURACY_SESSION = "GPS_ACCURACY_SESSION"
private const val VAL_GPS_NEW_SESSION = true

object GPSBannerPrefManager {

    /**
     * Sets flag for whether or not banner should be shown to show adjust your position
     */
    fun setGPSBannerFlag(context: Context?) {
        context?.let {
            it.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE).apply {
                edit().putBoolean(KEY_GPS_ACCURACY_SESSION, false).apply()
            }
        }
    }

    /**
     * True until setGPSBannerFlag runs once, and nothing here resets it. A null context returns
     * false, and the setter then does nothing.
     */
    fun shouldShowGPSBanner(context: Context?): Boolean {
        context?.let {
            it.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE).apply {
                return getBoolean(KEY_GPS_ACCURACY_SESSION, VAL_GPS_NEW_SESSION)
            }
        }
        return false
    }
}
