/*
 * Reads whether the current configuration is dark, resolves the effective choice from stored
 * preferences, and applies the stored setting to the platform.
 */
package com.elnevia.android.ui.main.settings.darkmode

import android.app.UiModeManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.elnevia.android.utils.extensions.toAppCompatDelegate
import com.elnevia.android.utils.extensions.toUiModeManager
import com.elnevia.preferences.AppPrefsManager

object DarkModeThemeHelper {

    fun isDarkTheme(resources: Resources): Boolean {
        return ((resources.configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
    }

    /**
     * When following the system, the caller's flag wins. For example, isDarkModeSystemOn true,
     * isDarkModeOn false and a dark system give true.
     */
    fun isDarkTheme(prefsManager: AppPrefsManager, isSystemDarkMode: Boolean) : Boolean {
         return if (prefsManager.isDarkModeSystemOn) isSystemDarkMode else prefsManager.isDarkModeOn
    }

    fun updateAppTheme(prefsManager: AppPrefsManager, uiModeManager: UiModeManager) {
        val darkModeSetting = prefsManager.getDarkModeSetting()
        // From Android 12 the mode is set per application on UiModeManager; earlier versions set
        // AppCompatDelegate's process-wide default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            uiModeManager.setApplicationNightMode(darkModeSetting.toUiModeManager())
        else AppCompatDelegate.setDefaultNightMode(darkModeSetting.toAppCompatDelegate())
    }
}
