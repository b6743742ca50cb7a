/*
 * Internal callback given to each language row's binding to report the chosen LanguageUiModel.
 */
package com.elnevia.sharingsettings.interfaces

import com.elnevia.sharingsettings.model.LanguageUiModel

internal interface LanguageItemCallbacks {
    fun onLanguageSelected(language: LanguageUiModel)
}
