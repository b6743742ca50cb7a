package com.elnevia.feature.ads.core

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.common.AdInspectorError
import com.google.android.ump.FormError
import com.elnevia.common.di.ApplicationScope
import com.elnevia.feature.ads.config.AdsConfigProvider
import com.elnevia.feature.ads.config.BannerAdConfig
import com.elnevia.feature.ads.config.EndpointResolver
import com.elnevia.feature.ads.consent.ConsentResult
import com.elnevia.feature.ads.consent.W3WConsentManager
import com.elnevia.feature.ads.debug.AdsQaControlComponent
import com.elnevia.feature.ads.debug.AdsQaSession
import com.elnevia.feature.ads.initialization.AdvertisingId
import com.elnevia.feature.ads.initialization.W3WAdsSdkInitializer
import com.elnevia.feature.ads.privacy.MobilePrivacyManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/**
 * Central coordinator for the ads lifecycle.
 *
 * ## Initialisation order
 * The Google Mobile Ads SDK is initialised only once consent allows ads to be
 * requested (see [applyConsent] and [warmUpAds]).
 *
 * ## Config
 * Feature flag and banner configuration come from [AdsConfigProvider].
 * This manager observes [AdsConfigProvider.changes] to update [isAdsBlocked]
 * and [adsReadyState] when `adsEnabled` changes.
 */
@Singleton
class W3WAdsManager @Inject constructor(
    private val configProvider: AdsConfigProvider,
    private val consentManager: W3WConsentManager,
    private val sdkInitializer: W3WAdsSdkInitializer,
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val mobilePrivacy: MobilePrivacyManager,
    endpoints: EndpointResolver,
    private val qaControl: AdsQaControlComponent,
) {
    // Lifecycle flags.
    private var isInitialized = false
    /**
     * These are plain vars. They are written from consent and SDK callbacks as well as from
     * warmUpAds.
     */
    private var consentAllowsAds = false
    private var sdkInitSucceeded = false
    private var sdkInitFailed = false
    private var isConsentResolved = false
    private var consentListenerRegistered = false

    /**
     * Stays LOADING until the first updateReadyState call.
     */
    private val _adsReadyState = MutableStateFlow(AdsReadyState.LOADING)

    /** Tracks consent and SDK initialization combined with the config flag (see [AdsReadyState]). */
    val adsReadyState: StateFlow<AdsReadyState> = _adsReadyState.asStateFlow()

    /**
     * Starts unblocked, so nothing reports ads as blocked before consent or config has been
     * evaluated.
     */
    private val _isAdsBlocked = MutableStateFlow(false)

    /**
     * `true` when ads must not be requested (consent resolved without allowing ads, or ads disabled by config).
     * Recomputed whenever `adsEnabled` changes on [AdsConfigProvider.changes].
     */
    val isAdsBlocked: StateFlow<Boolean> = _isAdsBlocked.asStateFlow()

    /** Current banner configuration, re-emitted when [AdsConfigProvider.changes] fires. */
    val bannerConfig: StateFlow<BannerAdConfig> =
        configProvider.changes
            .map { configProvider.banner() }
            .distinctUntilChanged()
            .stateIn(
                scope = applicationScope,
                started = SharingStarted.Eagerly,
                initialValue = configProvider.banner(),
            )

    // ── Initialisation ────────────────────────────────────────────────────────

    init {
        // Arm QA capture only on test-capable builds.
        if (endpoints.isTestCapableBuild) {
            // Capture is started only here, but applyConsent records to AdsQaSession on every
            // build.
            AdsQaSession.start()
        }
        Timber.tag("Ads").d("Ads QA capture armed at start-up: %s", endpoints.isTestCapableBuild)
        // Push the build capability into the QA-control slot.
        syncQaControl()
        mobilePrivacy.start()
        applicationScope.launch(Dispatchers.Main.immediate) {
            // Only actual changes of adsEnabled trigger a recompute. Banner-only config changes
            // are handled by bannerConfig.
            configProvider.changes.map { configProvider.adsEnabled() }.distinctUntilChanged().collect {
                updateReadyState()
            }
        }
    }

    /**
     * Publishes the current build capability into the [AdsQaControlComponent] slot.
     */
    fun syncQaControl() {
        qaControl.sync()
    }

    /**
     * `true` when the privacy options form can be shown on demand.
     */
    val isPrivacyOptionsRequired: Boolean get() = consentManager.isPrivacyOptionsRequired

    /**
     * `true` while the consent form is pending, as tracked by [W3WConsentManager].
     */
    val consentFormPending: StateFlow<Boolean> get() = consentManager.isFormPending

    /**
     * Opens the privacy options form so a returning user can change or
     * withdraw consent.
     *
     * When the form closes without error, consent is re-applied to refresh
     * [adsReadyState]. [onDismiss] fires with `null` on success, or with the
     * [FormError] if the form failed.
     *
     * @param activity Host activity used to present the form.
     * @param onDismiss Callback with the dismiss error, or `null` on a clean dismiss.
     */
    fun showPrivacyOptionsForm(activity: Activity, onDismiss: (FormError?) -> Unit = {}) {
        consentManager.showPrivacyOptionsForm(activity) { formError ->
            if (formError == null) {
                // Re-evaluate consent so canRequestAds / adsReadyState reflect the change.
                applyConsent(consentManager.buildConsentResult())
            }
            // This fires after applyConsent, so the caller sees the refreshed state.
            onDismiss(formError)
        }
    }

    /**
     * Test-device setting applied to the GMA SDK, or `null` when none has been applied.
     */
    val appliedTestDevice: Boolean? get() = sdkInitializer.appliedTestDevice

    /**
     * This install's SDK-reported test-device id.
     */
    fun getTestDeviceId(): String? = sdkInitializer.testDeviceId()

    /**
     * This device's advertising id, as read by [W3WAdsSdkInitializer].
     */
    suspend fun advertisingId(): AdvertisingId? = sdkInitializer.advertisingId()

    /**
     * Opens the Google Ad Inspector. Logs if the panel closes with an error.
     */
    fun openAdInspector() {
        // The error is null when the inspector closes cleanly.
        MobileAds.openAdInspector { error ->
            if (error != null) Timber.tag("Ads").e("Ad Inspector closed with error ${error.code}: ${error.message}")
        }
    }

    /**
     * Warms up the ads stack for [activity]: refreshes config, registers the
     * consent listener once and starts the consent info update.
     *
     * Calling it repeatedly is safe.
     */
    fun warmUpAds(activity: Activity) {
        configProvider.warmUp()
        // The flag keeps repeated warmUpAds calls from registering the listener more than once.
        if (!consentListenerRegistered) {
            consentListenerRegistered = true
            consentManager.addOnConsentResolved { applyConsent(it) }
        }
        // The consent info update is requested on every call, unlike the listener registration.
        consentManager.startConsentInfoUpdate(activity)
        // When consent is already cached as allowing ads, apply it right away
        // instead of waiting for the consent callback.
        if (consentManager.canRequestAdsCached && !consentAllowsAds) {
            consentAllowsAds = true
            initialize()
            updateReadyState()
        }
    }

    /**
     * Shows the consent form if one is pending.
     */
    fun showConsentFormIfNeeded(activity: Activity) {
        consentManager.showConsentFormIfPending(activity)
    }

    /**
     * Initialises the GMA SDK once.
     */
    private fun initialize() {
        // The flag is set before the asynchronous init, so a second call while init is in flight
        // does not start another.
        if (isInitialized) return
        isInitialized = true

        sdkInitializer.initialize { succeeded ->
            sdkInitSucceeded = succeeded
            // Exactly one of the two outcome flags is true once the callback runs. Both stay false
            // while init is unstarted or in flight.
            sdkInitFailed = !succeeded
            if (!succeeded) Timber.tag("Ads").e("Ads SDK initialization failed (GMA)")
            updateReadyState()
        }
    }

    // ── State management ──────────────────────────────────────────────────────

    /**
     * Called whenever [W3WConsentManager.addOnConsentResolved] fires. Records the consent decision
     * for QA, then processes `canRequestAds`. Initialisation fires
     * only once consent grants ads.
     */
    private fun applyConsent(result: ConsentResult) {
        // Record the consent decision for QA.
        AdsQaSession.record(
            null, "consent_resolved",
            mapOf("ads_allowed" to result.canRequestAds.toString()),
        )
        // Consent can flip back to false after withdrawal. The SDK stays initialised, but the
        // ready state drops back to LOADING.
        consentAllowsAds = result.canRequestAds
        isConsentResolved = true
        // Initialisation runs only while neither outcome is recorded. After a failure there is no
        // retry, and initialize() would return early anyway because isInitialized is already set.
        if (result.canRequestAds && !sdkInitSucceeded && !sdkInitFailed) {
            initialize()
        }
        updateReadyState()
    }

    /**
     * Recomputes both [adsReadyState] and [isAdsBlocked] from the current flag values.
     *
     * [isAdsBlocked]:
     *  - true if config disables ads OR consent is resolved but not granted
     *  - false while the consent form is pending
     *
     * [adsReadyState]:
     *  - LOADING while ads are disabled, consent does not allow ads, or SDK is mid-init
     *  - READY once SDK init succeeds
     *  - FAILED if SDK init fails
     */
    private fun updateReadyState() {
        // Ads stay unblocked while a consent form is pending, even if consent resolved without
        // ads, since the user may still grant them.
        _isAdsBlocked.value = !configProvider.adsEnabled() ||
            (isConsentResolved && !consentAllowsAds && !consentManager.isFormPending.value)
        // Config and consent are checked before the SDK outcome. So withdrawn consent reports
        // LOADING even after a successful init, and FAILED shows only while ads are enabled and
        // allowed.
        _adsReadyState.value = when {
            !configProvider.adsEnabled() -> AdsReadyState.LOADING
            !consentAllowsAds -> AdsReadyState.LOADING
            sdkInitSucceeded -> AdsReadyState.READY
            sdkInitFailed -> AdsReadyState.FAILED
            else -> AdsReadyState.LOADING
        }
    }

}
