/*
 * Logging hooks that record events and key/value strings for crash reports.
 */
package com.elnevia.sharingsettings.interfaces

interface SettingsModuleCrashlyticsLogger {
    fun logEvent(event: String)
    fun setString(key: String, value: String)
}
