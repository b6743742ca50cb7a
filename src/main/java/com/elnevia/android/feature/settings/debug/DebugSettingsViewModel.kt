/*
 * Backs a debug settings screen by keeping one DebugSettingsUiState in a MutableStateFlow, seeded
 * in init from stored prefs, the SDK, the launch intent's version name and the ads debug
 * repository. Three coroutines then keep the plan info, advertising id and remote ads config
 * current. The version and environment setters only edit in-memory state until applyChanges
 * persists them. The ads toggles and the override save write through to the ads debug repository
 * at once. applyChanges writes the version override prefs, and if the environment changed it
 * switches the endpoint and forces a logout before setting changesSaved.
 */
package com.elnevia.android.feature.settings.debug

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.model.PlanInfo
import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.domain.session.SessionManager
import com.elnevia.feature.ads.core.W3WAdsManager
import com.elnevia.feature.ads.debug.AdsDebugConfig
import com.elnevia.feature.ads.debug.AdsDebugConfigRepository
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.SdkInterface
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DebugSettingsViewModel @Inject constructor(
    private val prefsManager: AppPrefsManager,
    private val sessionManager: SessionManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val analyticsEvents: AnalyticsEvents,
    private val adsDebugConfig: AdsDebugConfigRepository,
    private val adsManager: W3WAdsManager,
    sdk: SdkInterface,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Lazy, but init reads it, so the destination is parsed during construction.
     */
    private val intentData by lazy { DebugSettingsDestination.from(savedStateHandle).intentData }

    private val DEBUG_EXTENSION = "-debug"

    /**
     * adsRemoteConfig defaults to adsConfigOverride, so both match when a caller omits it.
     */
    data class DebugSettingsUiState(
        val environment: AppPrefsManager.Endpoint,
        val activeEnvironment: AppPrefsManager.Endpoint = AppPrefsManager.Endpoint.PROD,
        val coreVersion: String,
        val appVersion: String,
        val originalAppVersion: String,
        val isOverride: Boolean,
        val hasApiChanged: Boolean,
        val inputFieldError: String,
        val changesSaved: Boolean,
        val planInfo: PlanInfo,
        val isUseLiveAds: Boolean = false,
        val isTestDeviceEnabled: Boolean = false,
        val testDeviceId: String = "",
        val advertisingId: String = "",
        val isAdvertisingIdLimited: Boolean = false,
        val adsConfigOverride: AdsDebugConfig = AdsDebugConfig.DEFAULT,
        val adsRemoteConfig: AdsDebugConfig = adsConfigOverride,
    )

    private val _state: MutableStateFlow<DebugSettingsUiState>

    val uiState: StateFlow<DebugSettingsUiState>

    init {
        /**
         * endPoint is stored as an ordinal index into Endpoint.entries; a stored value outside
         * that range throws here.
         */
        val env = AppPrefsManager.Endpoint.entries[prefsManager.endPoint]
        _state = MutableStateFlow(
            DebugSettingsUiState(
                environment = env,
                activeEnvironment = AppPrefsManager.Endpoint.entries[prefsManager.endPoint],
                coreVersion = prefsManager.debugCoreVersion ?: sdk.getSDKVersion(),
                appVersion = prefsManager.debugAppVersion ?: appVersion(intentData.versionName ?: ""),
                originalAppVersion = appVersion(intentData.versionName ?: ""),
                isOverride = prefsManager.isVersionOverride,
                hasApiChanged = false,
                inputFieldError = "",
                changesSaved = false,
                planInfo = PlanInfo.FREE,
                isUseLiveAds = adsDebugConfig.getUseLiveAds(),
                isTestDeviceEnabled = adsDebugConfig.getTestDeviceEnabled(),
                testDeviceId = adsManager.getTestDeviceId() ?: "",
                advertisingId = "",
                isAdvertisingIdLimited = false,
                adsConfigOverride = adsDebugConfig.overrides.value,
                adsRemoteConfig = adsDebugConfig.liveConfig(),
            )
        )
        uiState = _state.asStateFlow()

        viewModelScope.launch {
            // A null plan info keeps the previous value, which starts as PlanInfo.FREE.
            subscriptionRepository.planInfoFlow.collect { planInfo ->
                _state.update { it.copy(planInfo = planInfo ?: it.planInfo) }
            }
        }
        viewModelScope.launch {
            // A null result yields an empty id and a not-limited flag.
            val adInfo = adsManager.advertisingId()
            _state.update {
                it.copy(
                    advertisingId = adInfo?.id ?: "",
                    isAdvertisingIdLimited = adInfo?.isLimitedAdTracking == true
                )
            }
        }
        viewModelScope.launch {
            // Each emission replaces the adsRemoteConfig first read from liveConfig().
            adsDebugConfig.liveConfigs.collect { config ->
                _state.update { it.copy(adsRemoteConfig = config) }
            }
        }
    }

    fun getAppVersionName() = intentData.versionName

    /**
     * Only blank input is rejected, including whitespace-only text; on rejection no prefs are
     * written and the message lands in inputFieldError.
     */
    private fun overrideVersions(): Boolean {
        if (_state.value.coreVersion.isBlank()) {
            sendInputFieldError("Invalid core version: ${_state.value.coreVersion}")
            return false
        }
        if (_state.value.appVersion.isBlank()) {
            sendInputFieldError("Invalid app version: ${_state.value.appVersion}")
            return false
        }
        prefsManager.isVersionOverride = true
        prefsManager.debugCoreVersion = _state.value.coreVersion
        prefsManager.debugAppVersion = _state.value.appVersion
        // Stores the stripped build version the override was made against, next to the overridden
        // values.
        prefsManager.coreOverrideAppVersion = _state.value.originalAppVersion
        return true
    }

    private fun disableVersionOverride() {
        prefsManager.isVersionOverride = false
        // Resets the core version from the W3wSdk singleton, not the injected sdk.
        prefsManager.debugCoreVersion = W3wSdk.getInstance().getSDKVersion()
        prefsManager.debugAppVersion = _state.value.originalAppVersion
    }

    fun applyChanges() {
        // Version prefs are written first, whether or not the environment changed.
        if (_state.value.isOverride) overrideVersions() else disableVersionOverride()
        // hasApiChanged stays true once another environment was picked, even if the user switches
        // back.
        if (_state.value.hasApiChanged) {
            // Events queued so far are flushed before the endpoint pref changes.
            analyticsEvents.flushMixpanel()
            prefsManager.endPoint = _state.value.environment.ordinal
            adsManager.syncQaControl()
            // changesSaved is set only inside the logout callback, so the UI is signalled after
            // logout finishes.
            sessionManager.forceLogout { _state.update { it.copy(changesSaved = true) } }
        } else _state.update { it.copy(changesSaved = true) }
    }

    fun flushMixpanel() {
        analyticsEvents.flushMixpanel()
    }

    private fun sendInputFieldError(message: String) =
        _state.update { it.copy(inputFieldError = message) }

    // Strips the debug suffix and anything after it from a version name
    private fun appVersion(version: String): String =
        if (version.contains(DEBUG_EXTENSION)) {
            // Cuts at the first "-debug", dropping it and everything after it.
            version.substring(0, version.indexOf(DEBUG_EXTENSION))
        } else version

    fun updateEnvironment(env: AppPrefsManager.Endpoint) {
        // Re-selecting the current environment changes nothing and does not mark the API as
        // changed.
        if (env != _state.value.environment) _state.update { it.copy(environment = env, hasApiChanged = true) }
    }

    fun updateOverride(override: Boolean) = _state.update { it.copy(isOverride = override) }

    fun updateCoreVersion(coreVersionOverride: String) = _state.update { it.copy(coreVersion = coreVersionOverride) }

    fun updateAppVersion(appVersionOverride: String) = _state.update { it.copy(appVersion = appVersionOverride) }

    fun updatePlanInfo(planInfo: PlanInfo) = _state.update { it.copy(planInfo = planInfo) }

    /**
     * Applied immediately through the ads repository, independent of applyChanges.
     */
    fun updateUseLiveAds(useLiveAds: Boolean) {
        adsDebugConfig.setUseLiveAds(useLiveAds)
        _state.update { it.copy(isUseLiveAds = useLiveAds) }
    }

    fun flushPendingPrefs() {
        prefsManager.flushPendingWrites()
    }

    fun updateTestDeviceEnabled(testDeviceEnabled: Boolean) {
        adsDebugConfig.setTestDeviceEnabled(testDeviceEnabled)
        _state.update { it.copy(isTestDeviceEnabled = testDeviceEnabled) }
    }

    /**
     * Persists the override at once; adsRemoteConfig is left to the liveConfigs collector.
     */
    fun saveAdsConfigOverride(config: AdsDebugConfig) {
        adsDebugConfig.save(config)
        _state.update { it.copy(adsConfigOverride = config) }
    }
}
