package com.elnevia.android.utils

/**
 * Holds back in-app messages until the app has finished starting (the main screen is showing).
 */
object AirshipDisplayGate {
    @Volatile
    var isStartupFinished: Boolean = false
        private set

    fun onStartupFinished() {
        isStartupFinished = true
    }
}
