/*
 * Sends download and extraction events as text messages to the module's optional events logger. On
 * each download success or failure it also records the language and the outcome under one key, for
 * example "en: true". While that logger is null, every call does nothing.
 */
package com.elnevia.sharingsettings.util

import com.elnevia.sharingsettings.SettingsModule

internal object CrashlyticsLogger {

    private const val KEY_DOWNLOADED_LANGUAGE = "KEY_DOWNLOADED_LANGUAGE"
    /**
     * This is read once, when the object is first used, so a logger set later in SettingsModule is
     * not picked up.
     */
    private val crashlyticsLogger = SettingsModule.crashlyticsEventsLogger

    fun logDownloadingLanguage(language: String) {
        crashlyticsLogger?.logEvent("Start download $language")
    }

    fun logDownloadSuccess(language: String) {
        crashlyticsLogger?.logEvent("Download success $language")
        setLatestDownloadedLanguage(language, true)
    }

    fun logDownloadError(language: String, error: String) {
        crashlyticsLogger?.logEvent("DownloadError: $language: $error")
        setLatestDownloadedLanguage(language, false)
    }

    fun logExtractedFile(file: String) {
        crashlyticsLogger?.logEvent("Extracted file: $file")
    }

    fun logGenericEvent(event: String) {
        crashlyticsLogger?.logEvent(event)
    }

    private fun setLatestDownloadedLanguage(language: String, isSuccess: Boolean) {
        crashlyticsLogger?.setString(
            KEY_DOWNLOADED_LANGUAGE,
            "$language: $isSuccess"
        )
    }
}
