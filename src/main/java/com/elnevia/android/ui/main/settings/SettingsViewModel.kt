/*
 * Holds the settings screen's state, a list of setting rows plus optional intent data, and
 * publishes it through a read-only StateFlow. Callers fill that state with setIntentData and
 * loadItemSettings. Each call copies the current state and replaces one field, so the other field
 * is kept. A separate VersionState counts rapid taps on the version area: the third tap in a
 * sequence calls a show callback, and the tenth may call a caller-supplied copy callback.
 */
package com.elnevia.android.ui.main.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.ViewModel
import com.elnevia.android.ui.settingsmodule.SettingsModuleInterface
import com.elnevia.android.utils.ClipboardUtils
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SettingsViewModel @Inject constructor(
    val settingsModule: SettingsModuleInterface,
    private val clipboardUtils: ClipboardUtils,
    private val prefsManager: AppPrefsManager,
    val sdkInterface: SdkInterface,
    userManager: UserManager
) : ViewModel() {

    data class IntentData(
        val selectedAddressLat: Double? = null,
        val selectedAddressLng: Double? = null,
        val selected3WA: String?,
        val selectedLabel: String?,
        val isUserLoggedIn: Boolean = false
    )

    enum class SettingsItemType(val type: String) {
        LANGUAGE("LANGUAGE"),
        DISPLAY_SETTINGS("DISPLAY_SETTINGS"),
        ACCESSIBILITY("ACCESSIBILITY"),
        SHARE_SETTINGS("SHARE_SETTINGS"),
        PHOTO("PHOTO"),
        DISTANCE_UNITS("DISTANCE_UNITS"),
        MAP_SETTINGS("MAP_SETTINGS"),
        NOTIFICATION("NOTIFICATION"),
        SEARCH_SETTINGS("SEARCH_SETTINGS"),
        DARK_MODE("DARK_MODE"),
        DEBUG("DEBUG"),
        LANGUAGE_INVALIDATION("LANGUAGE_INVALIDATION")
    }

    data class SettingItem(
        var type: SettingsItemType?,
        @StringRes var name: Int,
        var icon: ImageVector? = null,
        @DrawableRes var iconDrawable: Int? = null
    )

    data class SettingUIState(
        val itemSettings: List<SettingItem>,
        val intentData: IntentData?
    )

    data class VersionState(
        val versionName: String,
        val sdkVersion: String,
        val dataVersion: String,
        val userEmail: String?
    ) {

        /**
         * Tap count and the time of the sequence's first tap. Because they are declared in the
         * class body, they are left out of equals, hashCode and copy, so a copied VersionState
         * starts again from zero.
         */
        private var count = 0
        private var startTime = 0L

        fun onVersionClick(
            showVersions: () -> Unit,
            copyToClipboard: () -> Unit
        ) {
            val currentTime = System.currentTimeMillis()
            // Restart the sequence if more than 5 seconds have passed since its first click
            if (startTime == 0L || currentTime - startTime > 5000L) {
                count = 1
                startTime = currentTime
            } else {
                count++
            }

            // Example: taps at 0 s, 1 s and 2 s give counts 1, 2 and 3, so the versions are shown
            // once. If the third tap came at 6 s, the count would restart at 1, because 6000 ms
            // minus 0 is more than 5000.
            if (count == 3) {
                showVersions()
            }
            if (count == 10) {
                // The copy callback runs only when an email exists and the whole string matches
                // the pattern. Otherwise the tenth tap only resets the count.
                userEmail?.let {
                    if (it.matches(emailRegex)) {
                        copyToClipboard()
                    }
                }
                // Only the count is cleared, not startTime, so a later tap inside the same
                // five-second window counts as 1 again.
                count = 0
            }
        }

        companion object {
            private const val W3W_EMAIL_REGEX =
                "(?:[a-z0-9!#\$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#\$%&'*+/=?^_`{|}~-]+)*|\"(?:[\\x01-\\x08\\x0b\\x0c\\x0e-\\x1f\\x21\\x23-\\x5b\\x5d-\\x7f]|\\\\[\\x01-\\x09\\x0b\\x0c\\x0e-\\x7f])*\")@(w3w.co|what3words.com)"
        }

        private val emailRegex = W3W_EMAIL_REGEX.toRegex()
    }

    private val _uiState: MutableStateFlow<SettingUIState> =
        MutableStateFlow(SettingUIState(emptyList(), null))

    val uiState: StateFlow<SettingUIState> = _uiState.asStateFlow()

    /**
     * Built once when the view model is created, so the email is the user's email at that moment.
     */
    val versionState = VersionState(
        "v4.34.2",
        sdkInterface.getSDKVersion(),
        sdkInterface.getDataVersion(),
        userManager.getUser()?.email
    )

    fun setIntentData(intentData: IntentData?) {
        _uiState.update { currentState ->
            currentState.copy(intentData = intentData)
        }
    }

    /**
     * Drops ACCESSIBILITY rows when the preferences report no TTS locale. That check runs inside
     * update, so it is read again on every call.
     */
    fun loadItemSettings(items: List<SettingItem>) {
        _uiState.update { currentState ->
            val settingList =
                if (!prefsManager.isTTSLocaleAvailable()) items.filterNot { it.type == SettingsItemType.ACCESSIBILITY } else items
            currentState.copy(itemSettings = settingList)
        }
    }

    fun copyToClipBoard() {
        val firebaseToken = prefsManager.getFirebaseToken()
        val airshipToken = prefsManager.getRegistrationToken()
        // Copies text only when both stored tokens are non-null; if either is missing, nothing
        // happens.
        if (firebaseToken != null && airshipToken != null) {
            clipboardUtils.copyTextToClipboard("Firebase token: $firebaseToken\n\nAirship token: $airshipToken")
        }
    }
}
