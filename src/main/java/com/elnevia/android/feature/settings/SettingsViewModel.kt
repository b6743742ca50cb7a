/*
 * Builds the list of settings rows for the current user and exposes it, with version details, as a
 * StateFlow for the screen. The init block reads the navigation arguments from the
 * SavedStateHandle, works out debug-menu eligibility from the signed-in user and builds the first
 * state. onAction logs analytics for row taps and rebuilds only the row list once a hide-ads
 * purchase finishes. VersionInformation turns repeated taps on the version text into callbacks,
 * and IntentData travels between screens as a JSON string through IntentDataParametersType.
 */
package com.elnevia.android.feature.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.NavType
import com.elnevia.analytics.main.AirshipChannelIdProvider
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.feature.ads.core.W3WAdsManager
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.preferences.DebugMenuEligibility
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class SettingsViewModel @Inject constructor(
    private val prefsManager: AppPrefsManager,
val sdkInterface: SdkInterface,
private val userManager: UserManager,
private val observeUserTierUseCase: ObserveUserTierUseCase,
private val analyticsProvider: AnalyticsEvents,
private val adsManager: W3WAdsManager,
private val debugMenuEligibility: DebugMenuEligibility,
private val airshipChannelIdProvider: AirshipChannelIdProvider,
savedStateHandle: SavedStateHandle
): ViewModel() {
    /**
     * The type strings do not always match the constant names: W3W_PREFERENCES carries
     * "DISPLAY_SETTINGS" and SHARE carries "SHARE_SETTINGS". The order rows appear in comes from
     * buildSettingsList, not from the order declared here.
     */
    enum class SettingsItemType(val type: String) {
        LANGUAGE("LANGUAGE"),
        W3W_PREFERENCES("DISPLAY_SETTINGS"),
        ACCESSIBILITY("ACCESSIBILITY"),
        SHARE("SHARE_SETTINGS"),
        PHOTO("PHOTO"),
        DISTANCE("DISTANCE_UNITS"),
        MAP("MAP_SETTINGS"),
        NOTIFICATION("NOTIFICATION"),
        SEARCH("SEARCH_SETTINGS"),
        DISPLAY("DISPLAY"),
        DATA_PREFERENCES("DATA_PREFERENCES"),
        HIDE_ADS("HIDE_ADS"),
        DEBUG("DEBUG"),
        LANGUAGE_INVALIDATION("LANGUAGE_INVALIDATION")
    }

    data class SettingUIState(
        val itemSettings: List<SettingsItemType>,
        val versionInformation: VersionInformation
    )

    data class VersionInformation(
        val versionName: String,
        val sdkVersion: String,
        val dataVersion: String,
        val canAccessDebugMenu: Boolean
    ) {
        /**
         * These fields are declared in the class body, so equals, hashCode and copy ignore them,
         * and a copy() of this object starts again at zero taps.
         */
        private var count = 0
        private var startTime = 0L

        /**
         * Taps are counted within a 5000 ms window that starts at the first tap, not the latest.
         * For example, taps at 0, 1000 and 2000 ms reach a count of 3 and call showVersions, while
         * a tap 5001 ms after the window start resets the count to 1. The tenth tap copies only
         * when debug access is allowed. It then sets the count to 0 but keeps startTime, so more
         * taps inside the same window count up again from 1.
         */
        fun onVersionClick(showVersions: () -> Unit, copyToClipboard: () -> Unit) {
            val currentTime = System.currentTimeMillis()
            if (startTime == 0L || currentTime - startTime > 5000) {
                startTime = currentTime
                count = 1
            } else {
                ++count
            }
            if (count == 3) {
                showVersions()
            }
            if (count == 10) {
                if (canAccessDebugMenu) {
                    copyToClipboard()
                }
                count = 0
            }

        }
    }

    @Serializable
    data class IntentData(
        val selectedAddressLat: Double? = null,
        val selectedAddressLng: Double? = null,
        val selected3WA: String? = null,
        val selectedLabel: String? = null,
        val isUserLoggedIn: Boolean = false,
        val versionName: String? = null,
        val versionCode: Int? = null
    )

    /**
     * Nullable values are allowed, and get returns null when the bundle has no string under the
     * key. parseValue and get let kotlinx.serialization throw if the JSON is malformed.
     */
    class IntentDataParametersType : NavType<IntentData>(isNullableAllowed = true) {
        override fun put(bundle: Bundle, key: String, value: IntentData) {
            bundle.putString(key, Json.encodeToString(IntentData.serializer(), value))
        }

        override fun get(bundle: Bundle, key: String): IntentData? {
            return bundle.getString(key)?.let { Json.decodeFromString(IntentData.serializer(), it) }
        }

        override fun parseValue(value: String): IntentData {
            return Json.decodeFromString(IntentData.serializer(), value)
        }

        override fun serializeAsValue(value: IntentData): String {
            return Json.encodeToString(IntentData.serializer(), value)
        }
    }

    /**
     * These fields have no initializers and are assigned once in init, so _uiState has to be set
     * before uiState wraps it.
     */
    private val _uiState: MutableStateFlow<SettingUIState>
    private val versionInformation: VersionInformation
    val uiState: StateFlow<SettingUIState>

    init {
        // Result unused; the call still syncs the ads QA control
        buildSettingsList()
        val user = userManager.user
        // If the navigation arguments carry no versionName, an empty string is shown. Eligibility
        // is computed here separately from the debug rows chosen in buildSettingsList.
        versionInformation = VersionInformation(SettingsMainDestination.from(savedStateHandle).intentData.versionName ?: "", sdkVersion = sdkInterface.getSDKVersion(), dataVersion = sdkInterface.getDataVersion(), canAccessDebugMenu = debugMenuEligibility.canAccessDebugMenu(user?.email, user?.oauthProvider))
        // This is the second call to buildSettingsList in init, so syncQaControl runs twice during
        // construction.
        _uiState = MutableStateFlow(SettingUIState(itemSettings = buildSettingsList(), versionInformation))
        uiState = _uiState.asStateFlow()
    }

    /**
     * Each call reads the current preferences, ads and user state. For example, a non-pro user
     * without a TTS locale, for whom privacy options are required and who has no debug access,
     * gets 11 rows: the 9 fixed ones plus HIDE_ADS and DATA_PREFERENCES. A pro user never gets
     * either ads row.
     */
    private fun buildSettingsList() : List<SettingsItemType> {
        return mutableListOf<SettingsItemType>().apply {
            add(SettingsItemType.LANGUAGE)
            add(SettingsItemType.W3W_PREFERENCES)

            if (prefsManager.isTTSLocaleAvailable) {
                add(SettingsItemType.ACCESSIBILITY)
            }

            add(SettingsItemType.SHARE)
            add(SettingsItemType.PHOTO)
            add(SettingsItemType.DISTANCE)
            add(SettingsItemType.MAP)
            add(SettingsItemType.NOTIFICATION)
            add(SettingsItemType.SEARCH)
            add(SettingsItemType.DISPLAY)

            if (!prefsManager.isProUser()) {
                add(SettingsItemType.HIDE_ADS)
            }

            if (adsManager.isPrivacyOptionsRequired && !prefsManager.isProUser()) {
                add(SettingsItemType.DATA_PREFERENCES)
            }

            val user = userManager.user
            val canAccessDebugMenu = debugMenuEligibility.canAccessDebugMenu(
                user?.email,
                user?.oauthProvider
            )
            // This runs on every rebuild, whether or not the user can access the debug menu.
            adsManager.syncQaControl()

            if (canAccessDebugMenu) {
                add(SettingsItemType.DEBUG)
                add(SettingsItemType.LANGUAGE_INVALIDATION)
            }
        }
    }

    /**
     * Returns false only when both values are null or empty. If just one is missing, the clip is
     * still written and that value appears as null or empty. The registration token is used only
     * when channelId is null, not when it is empty.
     */
    fun copyToClipBoard(clipboardManager: ClipboardManager) : Boolean {
        val firebaseToken = prefsManager.firebaseToken
        val airshipChannelId =
            airshipChannelIdProvider.channelId ?: prefsManager.registrationToken
        return if (firebaseToken.isNullOrEmpty() && airshipChannelId.isNullOrEmpty()) {
            false
        } else {
            val clip = ClipData.newPlainText(
                "Copied Text",
                "Firebase token: $firebaseToken\n\nAirship channel ID: $airshipChannelId"
            )
            clipboardManager.setPrimaryClip(clip)
            true
        }
    }

    /**
     * Only HideAdsPurchaseCompleted changes the state. Its copy keeps the same VersionInformation
     * instance, so the tap count carries across rebuilds.
     */
    fun onAction(action: SettingsAction) {
        when (action) {
            SettingsAction.OpenLanguageSettings -> {
                analyticsProvider.logEvent("menu_language")
            }
            SettingsAction.OpenDataPreferencesSettings -> {
                analyticsProvider.logEvent("menu_settings_datapreferences")
            }
            SettingsAction.OpenHideAds -> {
                analyticsProvider.logEvent("menu_settings_hide_ads")
                analyticsProvider.logEvent("pro_paywall_hide_ads")
            }
            SettingsAction.HideAdsPurchaseCompleted -> {
                _uiState.update { state ->
                    state.copy(itemSettings = buildSettingsList())
                }
            }
        }
    }

    /**
     * Because the class is sealed, the when in onAction is exhaustive, and a new subtype will not
     * compile until it gets a branch there.
     */
    sealed class SettingsAction {
        data object OpenLanguageSettings : SettingsAction()
        data object OpenDataPreferencesSettings : SettingsAction()
        data object OpenHideAds : SettingsAction()
        data object HideAdsPurchaseCompleted : SettingsAction()
    }
}
