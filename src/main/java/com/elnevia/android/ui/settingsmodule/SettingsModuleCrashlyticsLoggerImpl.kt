package com.elnevia.android.ui.settingsmodule

import com.elnevia.android.utils.CrashlyticsLogger
import com.elnevia.sharingsettings.interfaces.SettingsModuleCrashlyticsLogger

/**
 * Passes the settings module's breadcrumbs and crash-report keys to Crashlytics.
 */
class SettingsModuleCrashlyticsLoggerImpl : SettingsModuleCrashlyticsLogger {
    override fun logEvent(event: String) = CrashlyticsLogger.log(event)

    override fun setString(key: String, value: String) = CrashlyticsLogger.setString(key, value)
}
