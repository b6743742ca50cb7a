/*
 * Screen state holding the language rows shown in the invalidation list.
 */
package com.elnevia.sharingsettings.language.invalidate

import com.elnevia.sharingsettings.model.InvalidateUiModel

data class LanguageInvalidatorUiModel(
    var languageList: List<InvalidateUiModel> = emptyList()
)
