/*
 * Holds mutable visibility flags, progress and failure state, and the language entries that drive
 * the language selector screen; only the title string resource has no default value.
 */
package com.elnevia.sharingsettings.language

import androidx.annotation.StringRes
import com.elnevia.sharingsettings.model.LanguageUiModel

data class LanguageSelectorUiModel(
    var isToolbarVisible: Boolean = true,
    var isListVisible: Boolean = true,
    var isLogoVisible: Boolean = false,
    var isBgVisible: Boolean = true,
    var isOverlayVisible: Boolean = false,
    var areAllItemsEnabled:Boolean = true,
    @StringRes val title: Int,
    var languageList: List<LanguageUiModel> = listOf(),
    var showProgress: Boolean = false,
    var isDownloadingFailed: Boolean = false,
    var isSelectedLanguageUpdate: Boolean = false,
    var hideFooter: Boolean = false
)
