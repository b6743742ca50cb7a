/*
 * Reports a chosen language id, its optional selection mode, and whether the choice was made
 * during startup.
 */
package com.elnevia.sharingsettings.interfaces

import com.elnevia.sharingsettings.language.LanguageSelectorActivity

interface LanguageSelectedCallback {
    fun onLanguageSelected(languageId: String, mode: LanguageSelectorActivity.LanguageSelectionMode?, isStartupFlow: Boolean)
}
