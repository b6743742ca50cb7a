package com.elnevia.sharingsettings.startup

/**
 * The button actions of the start-up sheets, handled by StartupActivity.
 */
interface StartupBottomSheetInteractions {
    fun updateLanguages()
    fun updateNewFeatures()
    fun revertToDefaultLanguage()
    fun ignoreUpdate()
    fun cancelDownload()
    fun retryStartDownload()
}
