/*
 * Reads whether the current configuration is in night mode and pushes a chosen DarkModeSetting to
 * the platform. The isDarkTheme overloads test the night bits of uiMode, and the second lets
 * stored preferences override them. updateAppTheme maps the setting onto whichever night-mode API
 * the running Android version offers.
 */
package com.elnevia.android.feature.settings.display

import android.app.UiModeManager
import android.content.res.Resources
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.preferences.DarkModeSetting

object DarkModeThemeHelper {
    /**
     * Kotlin's infix `and` binds tighter than `==`, so the mask is applied first. Masking drops
     * the type bits, e.g. uiMode 0x21 (night yes 0x20 | normal 0x01) masks to 0x20, which equals
     * UI_MODE_NIGHT_YES and gives true.
     */
    fun isDarkTheme(resources: Resources): Boolean {
        return resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
    }
    fun isDarkTheme(prefsManager: AppPrefsManager, resources: Resources): Boolean {
        val result = resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK  ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
        // The configuration decides only when isDarkModeSystemOn is set. Otherwise the stored
        // isDarkModeOn flag wins even if the configuration says the opposite.
        return if (prefsManager.isDarkModeSystemOn) {
            result
        } else {
            prefsManager.isDarkModeOn
        }
    }

    @Suppress("DEPRECATION")
    fun updateAppTheme(
        mode: DarkModeSetting,
        uiModeManager: UiModeManager
    ) {
        // From Android 12 (S) the per-application night mode is set on UiModeManager. Older
        // versions fall back to AppCompatDelegate's process-wide default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            uiModeManager.setApplicationNightMode(mode.toUiModeManager())
        } else {
            AppCompatDelegate.setDefaultNightMode(mode.toAppCompatDelegate())
        }
    }

    private fun DarkModeSetting.toAppCompatDelegate() =
        when (this) {
            DarkModeSetting.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            DarkModeSetting.OFF -> AppCompatDelegate.MODE_NIGHT_NO
            DarkModeSetting.ON -> AppCompatDelegate.MODE_NIGHT_YES
        }

    /**
     * SYSTEM maps to MODE_NIGHT_AUTO here, whereas the AppCompat mapping above uses
     * MODE_NIGHT_FOLLOW_SYSTEM.
     */
    private fun DarkModeSetting.toUiModeManager() =
        when (this) {
            DarkModeSetting.SYSTEM -> UiModeManager.MODE_NIGHT_AUTO
            DarkModeSetting.OFF -> UiModeManager.MODE_NIGHT_NO
            DarkModeSetting.ON -> UiModeManager.MODE_NIGHT_YES
        }
}
