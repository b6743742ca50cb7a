/*
 * Keeps one flag saying whether the preview tip should be shown, in the same package-named private
 * preferences file that FlashPrefs uses; it reads true until false is stored.
 */
package com.elnevia.photos.android.preview

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

class PreviewTipPrefs(context: Context) {

    companion object {
        private const val PREF_IS_SHOW_PREVIEW_TIP = "PREF_IS_SHOW_PREVIEW_TIP"
    }

    private val sharedPreferences: SharedPreferences

    init {
        sharedPreferences = context.getSharedPreferences(context.packageName, MODE_PRIVATE)
    }

    var shouldShowTip: Boolean
        get() = sharedPreferences.getBoolean(PREF_IS_SHOW_PREVIEW_TIP, true)
        set(shouldShowTip) {
            // apply() makes the new value visible to the getter at once and writes it to disk in
            // the background.
            sharedPreferences.edit().putBoolean(PREF_IS_SHOW_PREVIEW_TIP, shouldShowTip).apply()
        }
}
