/*
 * Derives language codes from the SDK model's dialects: a primary code that always falls back to
 * "en", and an optional secondary code tied to the display setting.
 */
package com.elnevia.android.utils.extensions

import com.elnevia.android.feature.settings.elneviaPreferences.ElneviaPreferencesOption
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.model.W3wSDKModel

fun W3wSDKModel.primaryOrDefaultLanguageCode(): String {
    currentDialect?.let {
        return it.localeLanguageCode() ?: "en"
    }
    return "en"
}

/**
 * Returns null when the display option is not SECONDARY_ADDRESS, when no secondary dialect is set,
 * or when that dialect has no locale code.
 */
fun W3wSDKModel.secondaryLanguageCode(prefsManager: AppPrefsManager): String? {
    if (prefsManager.getDisplaySettingsOption() == ElneviaPreferencesOption.SECONDARY_ADDRESS) {
        secondaryDialect?.let {
            return it.localeLanguageCode()
        }
    }
    return null
}
