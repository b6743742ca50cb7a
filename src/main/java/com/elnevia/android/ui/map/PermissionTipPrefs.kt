/*
 * Persists three tip flags, each defaulting to true until set false, in the same package-named
 * preferences file that DistancePrefs uses, so keys must stay distinct across both classes. Every
 * get reads from the file and every set writes with apply, so nothing is cached here.
 */
package com.elnevia.android.ui.map

import android.content.Context
import android.content.SharedPreferences

class PermissionTipPrefs(context: Context) {

    var shouldShowStartVoiceTip: Boolean
        get() = sharedPreferences.getBoolean(PREF_SHOW_START_VOICE_TIP, true)
        set(shouldShowStartVoiceTip) {
            sharedPreferences.edit().putBoolean(PREF_SHOW_START_VOICE_TIP, shouldShowStartVoiceTip)
                .apply()
        }

    var shouldShowScanTip: Boolean
        get() = sharedPreferences.getBoolean(PREF_SHOW_SCAN_TIP, true)
        set(shouldShowScanTip) {
            sharedPreferences.edit().putBoolean(PREF_SHOW_SCAN_TIP, shouldShowScanTip)
                .apply()
        }

    var shouldShowStartPhotosTip: Boolean
        get() = sharedPreferences.getBoolean(PREF_SHOW_PHOTO_TIP, true)
        set(shouldShowStartPhotosTip) {
            sharedPreferences.edit().putBoolean(PREF_SHOW_PHOTO_TIP, shouldShowStartPhotosTip)
                .apply()
        }

    /**
     * It is declared after the properties but is still initialised in time, since their accessors
     * read it only when called after construction.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    companion object {
        private const val PREF_SHOW_START_VOICE_TIP = "PREF_SHOW_START_VOICE_TIP"
        // This key string differs from the constant's name. Renaming the constant keeps stored
        // values, but changing the string resets the flag to true.
        private const val PREF_SHOW_PHOTO_TIP = "PREF_SHOW_START_PHOTOS_TIP"
        private const val PREF_SHOW_SCAN_TIP = "PREF_SHOW_SCAN_TIP"
    }

}
