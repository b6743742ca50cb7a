/*
 * Contract for reporting events, key-value strings and exceptions; each implementation chooses
 * where they go.
 */
package com.elnevia.sdkwrapper.utils

interface SdkModuleCrashlyticsLogger {
    fun logEvent(event: String)
    fun setString(key: String, value: String)
    fun recordException(throwable: Throwable)
}
