package com.elnevia.feature.ads.manager

import android.app.Activity
import android.os.SystemClock

import com.google.android.ump.FormError

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

/** Minimum time between ad requests. */
private const val MIN_REQUEST_INTERVAL_MS = 60_000L

/** Application-scoped; SDK init after UMP collect+load. */
@Singleton
class W3WAdsManager @Inject constructor(
    val config: W3WAdsConfig,
    private val consentManager: W3WConsentManager,
    private val sdkInitializer: W3WAdsSdkInitializer,
) {
    /** Whether the Privacy Options entry point should be visible in app preferences. */
    fun isPrivacyOptionsRequired(): Boolean = consentManager.isPrivacyOptionsRequired

    private var isInitialized = false
    private var consentAllowsAds = false
    /**
     * Stops repeated warm-ups from registering the consent callback again.
     */
    private var consentListenerRegistered = false
    private var sdkInitSucceeded = false
    private var sdkInitFailed = false
    private var lastAdRequestElapsedMs = 0L

    private val _adsReadyState = MutableStateFlow(AdsReadyState.LOADING)
    val adsReadyState: StateFlow<AdsReadyState> = _adsReadyState.asStateFlow()

    /**
     * Milliseconds remaining until another ad request is allowed (60s cooldown).
     * Returns 0 if a request is allowed immediately (no prior request in this process).
     */
    fun millisUntilNextAllowedRequest(): Long {
        // Zero means no request recorded yet. Example: requested at 10_000, now 25_000 gives
        // 35_000 ms left; past 60s it clamps to 0.
        if (lastAdRequestElapsedMs == 0L) return 0L
        val elapsed = SystemClock.elapsedRealtime() - lastAdRequestElapsedMs
        return (MIN_REQUEST_INTERVAL_MS - elapsed).coerceAtLeast(0L)
    }

    /** Records that an ad request was started (enforces minimum interval between requests). */
    fun onAdRequested() {
        lastAdRequestElapsedMs = SystemClock.elapsedRealtime()
    }

    /** Whether a consent form is waiting to be shown. */
    fun getConsentFormPending(): StateFlow<Boolean> = consentManager.isFormPending

    /** Shows the UMP privacy options form and reapplies consent when [consentManager] reports no error. */
    fun showPrivacyOptionsForm(activity: Activity, onDismiss: (FormError?) -> Unit = {}) {
        consentManager.showPrivacyOptionsForm(activity) { formError ->
            if (formError == null) {
                // Consent is re-read only when the form reports no error.
                applyConsent(consentManager.buildConsentResult())
            }
            onDismiss(formError)
        }
    }

    /**
     * Collects/loads consent, subscribes to real-time updates, and initializes ads when the
     * fast-path is already valid. Does NOT show the form (use [showConsentFormIfNeeded] separately).
     */
    fun warmUpAds(activity: Activity) {
        if (!consentListenerRegistered) {
            consentListenerRegistered = true
            consentManager.addOnConsentResolved { result -> applyConsent(result) }
        }
        consentManager.startConsentInfoUpdate(activity)
        // Fast path from cached consent; the consentAllowsAds check keeps later warm-ups from
        // re-running it.
        if (consentManager.canRequestAdsCached && !consentAllowsAds) {
            consentAllowsAds = true
            initialize()
            updateReadyState()
        }
    }

    /** Shows the UMP consent form if one is pending. */
    fun showConsentFormIfNeeded(activity: Activity) {
        consentManager.showConsentFormIfPending(activity)
    }

    /** Initializes the GMA SDK once. */
    private fun initialize() {
        if (isInitialized) return
        // Set before the asynchronous callback, so a call during init starts no second SDK init.
        isInitialized = true
        sdkInitializer.initialize { success ->
            sdkInitSucceeded = success
            sdkInitFailed = !success
            if (!success) Timber.tag(TAG).e("Ads SDK initialization failed (GMA)")
            updateReadyState()
        }
    }

    private fun applyConsent(result: ConsentResult) {
        consentAllowsAds = result.canRequestAds
        // After a failed init there is no retry; only the state is recomputed.
        if (result.canRequestAds && !sdkInitSucceeded && !sdkInitFailed) {
            initialize()
        } else {
            updateReadyState()
        }
    }

    private fun updateReadyState() {
        _adsReadyState.value = when {
            // Withdrawn consent reports LOADING even if the SDK already initialized.
            !consentAllowsAds -> AdsReadyState.LOADING
            sdkInitSucceeded -> AdsReadyState.READY
            sdkInitFailed -> AdsReadyState.FAILED
            else -> AdsReadyState.LOADING
        }
    }
}
