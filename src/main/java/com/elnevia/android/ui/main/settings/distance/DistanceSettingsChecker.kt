/*
 * Refreshes distance preferences after a language change. When the stored flag is set, it
 * recomputes the separator option from the current dialect and resources and the metric setting
 * from resources, then clears the flag.
 */
package com.elnevia.android.ui.main.settings.distance

import android.content.Context
import com.elnevia.android.R
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKModel
import java.util.Locale
import javax.inject.Inject

class DistanceSettingsChecker @Inject constructor(
    private val prefsManager: AppPrefsManager
) {

    fun checkDistanceSeparators(context: Context): AppPrefsManager {
        if (prefsManager.hasLanguageChanged) {
            prefsManager.separatorOption = getSeparatorOption(context)
            // Metric is true only when the default-unit resource exactly equals "KM" lowercased
            // under the default locale.
            prefsManager.isMetricUnits = (context.getString(R.string.menu_distance_units_default_unit) == "KM".lowercase(
                Locale.getDefault()))
            // The flag is cleared last, so later calls return the stored values untouched until
            // the flag is set again.
            prefsManager.hasLanguageChanged = false
        }
        return prefsManager
    }


    private fun getSeparatorOption(context: Context): Int {

        // A dialect with id pt-PT gets the fixed option 4. Any other dialect, or no dialect at
        // all, uses the display-option resource, which must parse as an Int or toInt throws.
        return W3wSDKModel.currentDialect?.let { dialect ->
            return if (dialect.id == "pt-PT") {
                4
            } else {
                context.getString(R.string.menu_distance_units_display_option).toInt()
            }

        } ?: context.getString(R.string.menu_distance_units_display_option).toInt()


    }
}
