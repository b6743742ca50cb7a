package com.elnevia.feature.ads.consent

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager

import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.elnevia.feature.ads.privacy.MobilePrivacySignals
import com.elnevia.feature.ads.privacy.mobilePrivacySignalsFromCmp

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

@Singleton
class W3WConsentManager @Inject constructor(
    private val application: Application
) {
    private val consentInformation = UserMessagingPlatform.getConsentInformation(application)

    private val mainHandler = Handler(Looper.getMainLooper())

    private val listeners = CopyOnWriteArrayList<(ConsentResult) -> Unit>()

    private var isInfoUpdated = false
    private var isInfoUpdateInProgress = false

    /**
     * Bumped whenever a consent form becomes owned (begin) or released (finish).
     * Lets a UMP callback that can fire long after its form's owner is gone be
     * told "that form is finished" without touching another form's open state.
     */
    private var privacyFormGeneration = 0L

    // Single source of truth for near-concurrent calls: prevents overlapping consent forms.
    @Volatile
    private var privacyFormOpen = false

    // The Activity currently owning a consent form, held weakly so we can release
    // ownership if that Activity is destroyed mid-dialog.
    private var privacyFormOwner: WeakReference<Activity>? = null

    /**
     * Start a consent form owned by [activity] and return its generation. The generation
     * token is what a UMP completion must present to [finishPrivacyForm]; an Activity-tied
     * token isn't enough because a finished form can complete after another form from the
     * same Activity has begun. Callers check [privacyFormOpen] before calling this.
     */
    private fun beginPrivacyForm(activity: Activity): Long {
        privacyFormGeneration++
        privacyFormOwner = WeakReference(activity)
        // Set before notifying, so listeners re-reading mobilePrivacySignals already see
        // processing disallowed.
        privacyFormOpen = true
        privacyListeners.forEach { it() }   // a form may have just opened — re-read the CMP's strings
        return privacyFormGeneration
    }

    /**
     * Release the form-open gate for generation [formGeneration]. Returns true if it was
     * ours to release (we won the race), false if the form was already finished (another
     * callback beat us). Every UMP completion returns to the main thread, so the
     * check-and-set is atomic without an explicit lock.
     */
    private fun finishPrivacyForm(formGeneration: Long): Boolean {
        // Both checks are needed. A matching generation alone would let a stale callback close a
        // form that was already released.
        if (formGeneration == privacyFormGeneration && privacyFormOpen) {
            // Bumping on release as well as on begin means a late callback still holding this
            // generation never matches again, even after a new form starts.
            privacyFormGeneration++   // supersede all outstanding callbacks
            privacyFormOwner = null
            privacyFormOpen = false
            return true
        }
        return false
    }

    /**
     * Fired on the main thread whenever the CMP's consent strings the signals are read
     * from may have changed — a privacy form opening/closing, a consent update landing, or
     * (via the prefs listener below) an external write. Listeners re-read
     * [mobilePrivacySignals] to stay in sync.
     */
    private val privacyListeners = CopyOnWriteArrayList<() -> Unit>()
    fun addOnPrivacyChanged(listener: () -> Unit) { privacyListeners.add(listener) }

    // Watches the CMP's preferences directly so consent edits by any other path still propagate.
    private val cmpPreferences = PreferenceManager.getDefaultSharedPreferences(application)

    /** Baseline to diff against — set at init and after each settled event. */
    private var lastCmpSignals = readCmpSignals()

    /** Coalesces a burst of CMP preference writes into one update. */
    private val privacyChanges = PrivacyChangeBurst(
        { block -> mainHandler.post { block() } },
        { publishPrivacyChange() },
    )

    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly. A null key
     * (preferences cleared) passes the prefix filter and forces a re-read.
     */
    private val cmpListener =
        SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key != null &&
                !key.startsWith("IABTCF_") &&
                !key.startsWith("IABGPP_") &&
                !key.startsWith("IABUSPrivacy_")) return@OnSharedPreferenceChangeListener

            // While a burst is pending, its settle calls publishPrivacyChange, which re-reads and
            // re-baselines. Reacting here would publish twice.
            if (privacyChanges.isPending) return@OnSharedPreferenceChangeListener  // an in-flight burst — re-emitted at settle

            val signals = readCmpSignals()
            // Publishes only on a real change from the baseline, so rewrites of identical values
            // stay silent.
            if (signals != lastCmpSignals) {
                lastCmpSignals = signals
                privacyChanges.signal()           // settled change → publish (coalesced)
            }
        }

    init {
        cmpPreferences.registerOnSharedPreferenceChangeListener(cmpListener)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Identity check. A collected owner yields null and never matches a live Activity.
                if (privacyFormOwner?.get() !== activity) return
                // Passes the current generation, so this release always wins while a form is open.
                // The form's own completion later finds a newer generation and does nothing.
                finishPrivacyForm(privacyFormGeneration)
                // Clearing this lets startConsentInfoUpdate request again and stops replays of a
                // result to new listeners.
                isInfoUpdated = false
                notifyResolved()
            }
        })
    }

    /** Reads the current raw CMP signal strings from the live shared-preferences blob. */
    private fun readCmpSignals(): MobilePrivacySignals {
        val blob = cmpPreferences.all
        // Uses the ungated canRequestAds(), so the baseline does not change just because a form
        // opened or closed.
        return mobilePrivacySignalsFromCmp(blob, consentInformation.canRequestAds())
    }

    /** Publishes a settled change to the privacy listeners. */
    private fun publishPrivacyChange() {
        // Re-baseline, so unmatched writes resume comparing. Skipped inside a
        // burst, where settled state has several writes in flight.
        if (!privacyChanges.isPending) lastCmpSignals = readCmpSignals()
        privacyListeners.forEach { it() }
    }

    /** The live CMP-derived signals; ads processing is only allowed while no form or burst is in flight. */
    fun mobilePrivacySignals(): MobilePrivacySignals {
        val blob = cmpPreferences.all
        // Processing is reported as not allowed while a form is open or a burst is unsettled, even
        // if canRequestAds() is true.
        val canOperateLets3rdPartyProcess = !privacyFormOpen && !privacyChanges.isPending && consentInformation.canRequestAds()
        return mobilePrivacySignalsFromCmp(blob, canOperateLets3rdPartyProcess)
    }

    private val _isFormPending = MutableStateFlow(false)
    val isFormPending: StateFlow<Boolean> = _isFormPending.asStateFlow()

    val canRequestAdsCached: Boolean
        get() = consentInformation.canRequestAds()

    val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    fun showPrivacyOptionsForm(activity: Activity, onDismiss: (FormError?) -> Unit) {
        // A second call while any form is open returns without showing anything and never calls
        // onDismiss.
        if (privacyFormOpen) return
        val formGeneration = beginPrivacyForm(activity)
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { error ->
            runOnMain {
                if (finishPrivacyForm(formGeneration)) {
                    if (error != null) Timber.tag("Ads")
                        .e("showPrivacyOptionsForm fail: ${error.errorCode} ${error.message}")
                    else Timber.tag("Ads")
                        .d("showPrivacyOptionsForm success")
                    // Runs before onDismiss, so the caller sees refreshed state.
                    notifyResolved()  // also fires privacy listeners — CMP strings may have changed
                    onDismiss(error)
                }
            }
        }
    }

    fun addOnConsentResolved(listener: (ConsentResult) -> Unit) {
        listeners += listener
        // Late subscribers get the current result immediately, but only once an update has
        // succeeded.
        if (isInfoUpdated) {
            listener(buildConsentResult())
        }
    }

    fun startConsentInfoUpdate(activity: Activity) {
        // At most one request runs at a time. After success, no further request is made until
        // isInfoUpdated is reset.
        if (isInfoUpdateInProgress || isInfoUpdated) return
        isInfoUpdateInProgress = true

        val params = ConsentRequestParameters.Builder().build()
        Timber.tag("Ads").d("requestConsentInfoUpdate")
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                runOnMain {
                    isInfoUpdateInProgress = false
                    isInfoUpdated = true
                    val canRequest = consentInformation.canRequestAds()
                    _isFormPending.value = !canRequest
                    Timber.tag("Ads").d("Consent info updated: canRequestAds=$canRequest, formPending=${!canRequest}")
                    notifyResolved()
                }
            },
            { error ->
                runOnMain {
                    isInfoUpdateInProgress = false
                    // Leaves isInfoUpdated false, so a retry is allowed and late subscribers get
                    // no replay.
                    isInfoUpdated = false
                    Timber.tag("Ads").e("Consent info update failed: ${error.errorCode} ${error.message}")
                    notifyResolved()
                }
            }
        )
    }

    fun showConsentFormIfPending(activity: Activity) {
        if (_isFormPending.value && !privacyFormOpen) {
            // Cleared before showing, so a repeat call cannot launch the form twice.
            _isFormPending.value = false
            val formGeneration = beginPrivacyForm(activity)
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
                runOnMain {
                    if (finishPrivacyForm(formGeneration)) {
                        if (error != null) {
                            Timber.tag("Ads")
                                .e("loadAndShowConsentFormIfRequired fail: ${error.errorCode} ${error.message}")
                            // On failure the info is marked stale, so the next
                            // startConsentInfoUpdate fetches again.
                            isInfoUpdated = false
                        } else {
                            Timber.tag("Ads")
                                .d("loadAndShowConsentFormIfRequired success")
                        }
                        notifyResolved()
                    }
                }
            }
        }
    }

    /**
     * UMP callbacks may arrive off the main thread. Always hop before
     * touching state or firing listeners.
     */
    private fun runOnMain(block: () -> Unit) {
        // Runs inline when already on the main thread, so state changes there are synchronous.
        // Otherwise the block is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    private fun notifyResolved() {
        publishPrivacyChange()
        val result = buildConsentResult()
        Timber.tag("Ads").d("Consent resolved: $result")
        // Works on a copy, so listeners added during dispatch do not receive this result.
        listeners.toList().forEach { it(result) }
    }

    internal fun buildConsentResult(): ConsentResult {
        val canRequestAds = consentInformation.canRequestAds()
        val prefs = PreferenceManager.getDefaultSharedPreferences(application)

        val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        // Requires purposes 1–4 all granted. For example, "1111011" gives true, while "1101" or ""
        // gives false.
        val hasStorageAndPersonalization = purposeConsents.length >= 4 &&
                purposeConsents[0] == '1' && purposeConsents[1] == '1' &&
                purposeConsents[2] == '1' && purposeConsents[3] == '1'

        // A missing key defaults to 0, which is treated as not applying.
        val gdprApplies = prefs.getInt("IABTCF_gdprApplies", 0) == 1

        val specialFeatures = prefs.getString("IABTCF_SpecialFeaturesOptIns", "") ?: ""
        // Index 0 is special feature 1. An empty string gives false.
        val hasFeature1 = specialFeatures.isNotEmpty() && specialFeatures[0] == '1'

        return ConsentResult(
            canRequestAds = canRequestAds,
            hasPersonalizedAdConsent = hasStorageAndPersonalization,
            gdprApplies = gdprApplies,
            hasGeoConsent = hasFeature1
        )
    }
}
