package com.elnevia.sharingsettings.language

/**
 * The button actions of the language selector sheets, handled by LanguageSelectorActivity.
 */
interface LanguageSelectorBottomSheetInteractions {
    fun confirmDownload()
    fun cancelDownload()
    fun retryStartDownload()
    fun restartApp()
}
