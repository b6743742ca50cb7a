/*
 * Tracks ad-consent state through Google's User Messaging Platform and hands listeners a consent
 * result whenever it settles. A caller first runs startConsentInfoUpdate. When ads cannot yet be
 * requested, that sets isFormPending, and showConsentFormIfPending then shows the form once and
 * clears the flag. Every SDK callback is moved to the main thread by runOnMain before it touches
 * the flags and calls notifyResolved. notifyResolved builds one result from the SDK and the TCF
 * strings in shared preferences and passes it to every registered listener.
 */
package com.elnevia.feature.ads.manager

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager

import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

import java.util.concurrent.CopyOnWriteArrayList

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

class W3WConsentManager @Inject constructor(
    private val application: Application
) {

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(application)

    /**
     * Together these two flags gate startConsentInfoUpdate: a call is ignored while a request is
     * in flight or after one has succeeded, and a failure clears both so a later call retries.
     */
    private var isInfoUpdateInProgress = false
    private var isInfoUpdated = false
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Listeners stay registered and are called on every notifyResolved, not only the first.
     */
    private val listeners = CopyOnWriteArrayList<(ConsentResult) -> Unit>()

    private val _isFormPending = MutableStateFlow(false)
    val isFormPending: StateFlow<Boolean> = _isFormPending.asStateFlow()

    /**
     * Asked of the SDK on every access rather than held in a field.
     */
    val canRequestAdsCached: Boolean
        get() = consentInformation.canRequestAds()

    fun isPrivacyOptionsRequired(): Boolean =
        consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    fun showPrivacyOptionsForm(
        activity: Activity,
        onDismiss: (FormError?) -> Unit
    ) {
        // The error, or null, is forwarded on the main thread; this path never calls
        // notifyResolved, so listeners are not told.
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
            runOnMain {
                if (formError != null) {
                    Timber.tag("Ads").e("showPrivacyOptionsForm fail: ${formError.errorCode} ${formError.message}")
                } else {
                    Timber.tag("Ads").d("showPrivacyOptionsForm success")
                }
                onDismiss(formError)
            }
        }
    }

    fun addOnConsentResolved(listener: (ConsentResult) -> Unit) {
        listeners.add(listener)
        // A listener added after a successful update gets the current result at once and is still
        // kept for later notifications.
        if (isInfoUpdated) {
            listener(buildConsentResult())
        }
    }

    fun startConsentInfoUpdate(activity: Activity) {
        // Example: a second call while the first request is pending, or after it succeeded,
        // returns here without touching the SDK.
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
                    // A form is treated as pending whenever ads cannot be requested yet.
                    val formPending = !canRequest
                    _isFormPending.value = formPending
                    Timber.tag("Ads").d("Consent info updated: canRequestAds=$canRequest, formPending=$formPending")
                    notifyResolved()
                }
            },
            { formError ->
                runOnMain {
                    isInfoUpdateInProgress = false
                    // Listeners are still notified on failure, so they can act on the SDK's
                    // current canRequestAds instead of waiting.
                    isInfoUpdated = false
                    Timber.tag("Ads").e("Consent info update failed: ${formError.errorCode} ${formError.message}")
                    notifyResolved()
                }
            }
        )
    }

    fun showConsentFormIfPending(activity: Activity) {
        if (!_isFormPending.value) return
        // Cleared before loading, so a repeat call while the form is up returns early; it is not
        // set again, even if the form fails.
        _isFormPending.value = false

        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            runOnMain {
                if (formError != null) {
                    Timber.tag("Ads").e("loadAndShowConsentFormIfRequired fail: ${formError.errorCode} ${formError.message}")
                    // Marking info as not updated lets startConsentInfoUpdate run again.
                    isInfoUpdated = false
                } else {
                    Timber.tag("Ads").d("loadAndShowConsentFormIfRequired success")
                }
                notifyResolved()
            }
        }
    }

    private inline fun runOnMain(crossinline block: () -> Unit) {
        // Runs inline on the main looper and posts otherwise, so the unsynchronized flags and the
        // flow are only written from the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }

    private fun notifyResolved() {
        val result = buildConsentResult()
        Timber.tag("Ads").d("Consent resolved: $result")
        // Iterates a snapshot, so a listener registered during delivery is not called in this
        // round.
        listeners.toList().forEach { it(result) }
    }

    // Reads the IAB TCF values the consent SDK stores in the default shared preferences.
    internal fun buildConsentResult(): ConsentResult {
        val canRequestAds = consentInformation.canRequestAds()
        val prefs = PreferenceManager.getDefaultSharedPreferences(application)
        // Example: "1111011" gives true, "1101" fails at index 2, and a missing key becomes "" and
        // fails the length check.
        val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        // Purposes 1 to 4 must all be consented
        val hasConsentOrLegitimateInterestVendors = purposeConsents.length >= 4 && purposeConsents[0] == '1' &&
                purposeConsents[1] == '1' && purposeConsents[2] == '1' && purposeConsents[3] == '1'
        // A missing key defaults to 0 and is read as not subject to GDPR.
        val subjectToGdpr = prefs.getInt("IABTCF_gdprApplies", 0) == 1
        val specialFeaturesOptIns = prefs.getString("IABTCF_SpecialFeaturesOptIns", "") ?: ""
        // Only the first character is read: "10" gives true, "01" or "" false.
        val allowPersonalizedAds = specialFeaturesOptIns.isNotEmpty() && specialFeaturesOptIns[0] == '1'
        return ConsentResult(
            canRequestAds = canRequestAds,
            hasConsentOrLegitimateInterestVendors = hasConsentOrLegitimateInterestVendors,
            subjectToGdpr = subjectToGdpr,
            allowPersonalizedAds = allowPersonalizedAds
        )
    }
}
