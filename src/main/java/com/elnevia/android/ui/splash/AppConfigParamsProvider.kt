/*
 * Supplies the app version, core SDK version, data version and device language, where a stored
 * override can replace the first two. The override stays in force only while the app version it
 * was saved for matches the running one. On a mismatch it is switched off and both debug values
 * are reset to the current versions. Blank debug values fall back to the live versions.
 */
package com.elnevia.android.ui.splash

import com.elnevia.android.utils.appVersion
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.fenrera.resources.utils.LocaleWrapper

class AppConfigParamsProvider(private val prefsManager: AppPrefsManager) {

    /**
     * A mismatch clears the flag and rewrites the debug values before returning, so this call and
     * later ones return false.
     */
    private fun isVersionOverride(): Boolean {
        return if (prefsManager.isVersionOverride) {
            if (prefsManager.coreOverrideAppVersion != appVersion()) {
                prefsManager.isVersionOverride = false
                prefsManager.debugCoreVersion = W3wSdk.getInstance().getSDKVersion()
                prefsManager.debugAppVersion = appVersion()
            }
            prefsManager.isVersionOverride
        } else {
            false
        }
    }

    fun getAppVersion(): String =
        if (isVersionOverride()) getDebugAppVersion() else appVersion()

    fun getCoreVersion(): String =
        if (isVersionOverride()) getDebugCoreVersion() else W3wSdk.getInstance().getSDKVersion()

    fun getW3wDataVersion(): String =
        W3wSdk.getInstance().getDataVersion()

    fun getDeviceLocale(): String =
        LocaleWrapper.deviceLocale?.language ?: "en"

    private fun getDebugCoreVersion(): String =
        prefsManager.debugCoreVersion.takeUnless { it.isNullOrBlank() }
            ?: W3wSdk.getInstance().getSDKVersion()

    private fun getDebugAppVersion(): String =
        prefsManager.debugAppVersion.takeIf { !it.isNullOrBlank() } ?: appVersion()
}
