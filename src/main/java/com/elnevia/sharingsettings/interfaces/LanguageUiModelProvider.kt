/*
 * Supplies the language list and a watch name for a given selected and native language.
 */
package com.elnevia.sharingsettings.interfaces

import com.elnevia.sharingsettings.model.LanguageUiModel

interface LanguageUiModelProvider {

    fun languageNameForWatch(selectedLang: String, nativeLang: String): String

    val mapLanguages: List<LanguageUiModel>
}
