package com.elnevia.feature.ads.debug

import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Persists the debug [AdsDebugConfig] overrides as a JSON blob in [AppPrefsManager]
 * and exposes them through the [overrides] flow.
 */
@Singleton
class AdsDebugConfigDataSource @Inject constructor(
    private val prefsManager: AppPrefsManager,
) {

    /**
     * Unknown stored keys are skipped on decode, and every field is written on encode, even when
     * it equals its default.
     */
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    /**
     * read() runs during construction, so json must stay declared above this line; properties
     * initialize in order and json would still be null here.
     */
    private val _overrides = MutableStateFlow(read())
    val overrides: StateFlow<AdsDebugConfig> = _overrides.asStateFlow()

    /** Stored SHA-256 pin, or null when none is stored or the stored value is not a valid hash. */
    private val _pinnedConfigSha256 =
        MutableStateFlow(prefsManager.adsPinnedConfigSha256?.takeIf(PinnedAdsConfigFetcher.SHA256::matches))
    val pinnedConfigSha256: StateFlow<String?> = _pinnedConfigSha256.asStateFlow()

    /**
     * Saves or clears the SHA-256 pin. The hash is validated first.
     * Returns false if rejected, true after it has been stored.
     */
    fun savePinnedConfigSha256(sha256: String?): Boolean {
        // Blank input is treated like null, so it clears the pin instead of failing validation.
        val value = sha256?.takeIf(String::isNotBlank)
        if (value != null && !PinnedAdsConfigFetcher.SHA256.matches(value)) {
            return false
        }
        // An empty string clears the stored pin.
        prefsManager.adsPinnedConfigSha256 = value.orEmpty()
        _pinnedConfigSha256.value = value
        prefsManager.flushPendingWrites()
        return true
    }

    fun save(config: AdsDebugConfig) {
        prefsManager.adsConfigOverrideJson = json.encodeToString(config)
        _overrides.value = config
    }

    /** Persists the live/test ad-unit mode. */
    fun saveAdUnitMode(useLiveAds: Boolean) {
        // Stored as the enum ordinal, so reordering AdUnitMode entries would change what already
        // stored values mean.
        prefsManager.adsAdUnitMode =
            (if (useLiveAds) AppPrefsManager.AdUnitMode.LIVE else AppPrefsManager.AdUnitMode.TEST).ordinal
    }

    /** Whether the test-device flag is enabled. */
    var testDeviceEnabled: Boolean
        get() = prefsManager.isTestDeviceEnabled
        set(value) {
            prefsManager.isTestDeviceEnabled = value
        }

    private fun read(): AdsDebugConfig {
        val raw = prefsManager.adsConfigOverrideJson
        return if (raw.isNullOrBlank()) {
            AdsDebugConfig.DEFAULT
        } else {
            // A malformed stored blob falls back to DEFAULT instead of throwing, so construction
            // never fails on bad prefs.
            runCatching { json.decodeFromString<AdsDebugConfig>(raw) }
                .getOrElse {
                    Timber.tag("Ads").w(it, "Invalid ads config override JSON; using defaults")
                    AdsDebugConfig.DEFAULT
                }
        }
    }
}
