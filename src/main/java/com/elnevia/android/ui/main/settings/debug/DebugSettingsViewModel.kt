/*
 * Validates and stores the debug version overrides, and reports bad input as a message on
 * inputFieldErrorLiveData, which the activity shows as a toast. overrideVersions and
 * disableVersionOverride both write straight to AppPrefsManager; the activity calls them when the
 * user leaves the screen.
 */
package com.elnevia.android.ui.main.settings.debug

import androidx.lifecycle.ViewModel
import com.elnevia.android.utils.SingleLiveEvent
import com.elnevia.android.utils.appVersion
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import javax.inject.Inject

class DebugSettingsViewModel @Inject constructor(
    private val prefsManager: AppPrefsManager
) : ViewModel() {

    /* ------------------------------------- FIELDS ------------------------------------- */

    val inputFieldErrorLiveData: SingleLiveEvent<String> = SingleLiveEvent()

    /* ------------------------------------- METHODS ------------------------------------- */

    /**
     * Set the Core and App versions which this app must override.
     * Returns true if the params are valid.
     * Returns false otherwise.
     */
    fun overrideVersions(
        coreVersion: String?,
        appVersion: String?
    ): Boolean {
        // Null, empty or whitespace-only input fails, and the message embeds the raw value, so
        // null appears as "Invalid core version: null". The core check runs first, so at most one
        // error is sent per call.
        if(coreVersion == null || coreVersion.isBlank()) {
            sendInputFieldError("Invalid core version: $coreVersion")
            return false
        }

        if(appVersion == null || appVersion.isBlank()) {
            sendInputFieldError("Invalid app version: $appVersion")
            return false
        }

        prefsManager.isVersionOverride = true
        prefsManager.debugCoreVersion = coreVersion
        prefsManager.debugAppVersion = appVersion
        // Records the app's real version at the moment the override is saved, alongside the debug
        // values.
        prefsManager.coreOverrideAppVersion = appVersion()

        return true
    }

    fun disableVersionOverride() {
        prefsManager.isVersionOverride = false
        // Resets the debug values to the real SDK and app versions rather than clearing them, so
        // they stay non-null and the activity's null fallbacks are skipped next time.
        prefsManager.debugCoreVersion = W3wSdk.getInstance().getSDKVersion()
        prefsManager.debugAppVersion = appVersion()
    }

    private fun sendInputFieldError(error: String) {
        // postValue hands the value over asynchronously, so it can be called from any thread.
        inputFieldErrorLiveData.postValue(error)
    }
}
