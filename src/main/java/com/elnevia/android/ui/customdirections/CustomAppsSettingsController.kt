package com.elnevia.android.ui.customdirections

/**
 * Enables this app's custom-directions entry points for the other apps that are installed.
 */
interface CustomAppsSettingsController {
    fun checkInstalledApps()
}
