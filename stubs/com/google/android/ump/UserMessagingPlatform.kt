// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform), which the
// registry does not serve: consent information, the consent form and the privacy options form.
// No network: consent is required until the user has answered the form once; the answer is kept in the
// app's own SharedPreferences ("ump_stand_in"). Forms are plain dialogs.
package com.google.android.ump

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences

/**
 * getConsentInformation hands back one StandInConsentInformation per preferences object. Its
 * statuses stay UNKNOWN until requestConsentInfoUpdate is called; that call runs onSuccess before
 * returning and never runs onFailure, unlike the library's network request. After it, privacy
 * options are always REQUIRED, and consent is REQUIRED until a dialog button stores an answer,
 * then OBTAINED. Closing the dialog without pressing a button reports error code 4 and stores
 * nothing.
 */
class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

interface ConsentInformation {
    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    enum class PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED, UNKNOWN }

    fun interface OnConsentInfoUpdateSuccessListener { fun onConsentInfoUpdateSuccess() }
    fun interface OnConsentInfoUpdateFailureListener { fun onConsentInfoUpdateFailure(formError: FormError) }

    val consentStatus: Int
    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus
    fun canRequestAds(): Boolean
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    )
}

fun interface OnConsentFormDismissedListener {
    fun onConsentFormDismissed(formError: FormError?)
}

object UserMessagingPlatform {
    private var info: StandInConsentInformation? = null

    fun getConsentInformation(context: Context): ConsentInformation {
        val prefs = context.applicationContext.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE)
        return info?.takeIf { it.prefs === prefs } ?: StandInConsentInformation(prefs).also { info = it }
    }

    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: OnConsentFormDismissedListener) {
        val consent = getConsentInformation(activity) as StandInConsentInformation
        if (consent.consentStatus != ConsentInformation.ConsentStatus.REQUIRED) {
            listener.onConsentFormDismissed(null)
            return
        }
        showForm(activity, consent, "Consent", listener)
    }

    fun showPrivacyOptionsForm(activity: Activity, listener: OnConsentFormDismissedListener) {
        val consent = getConsentInformation(activity) as StandInConsentInformation
        if (consent.privacyOptionsRequirementStatus != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            listener.onConsentFormDismissed(FormError(2, "Privacy options form is not required."))
            return
        }
        showForm(activity, consent, "Privacy options", listener)
    }

    private fun showForm(activity: Activity, consent: StandInConsentInformation, title: String, listener: OnConsentFormDismissedListener) {
        var answered = false
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage("This app and its partners use data to show ads.")
            .setPositiveButton("Consent") { _, _ -> answered = true; consent.answer(true) }
            .setNegativeButton("Do not consent") { _, _ -> answered = true; consent.answer(false) }
            .setOnDismissListener {
                listener.onConsentFormDismissed(if (answered) null else FormError(4, "The form was closed without an answer."))
            }
            .show()
    }
}

internal class StandInConsentInformation(val prefs: SharedPreferences) : ConsentInformation {
    private var updated = false

    override val consentStatus: Int
        get() = when {
            !updated -> ConsentInformation.ConsentStatus.UNKNOWN
            prefs.contains(KEY_ANSWER) -> ConsentInformation.ConsentStatus.OBTAINED
            else -> ConsentInformation.ConsentStatus.REQUIRED
        }

    override val privacyOptionsRequirementStatus: ConsentInformation.PrivacyOptionsRequirementStatus
        get() = if (updated) ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        else ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN

    override fun canRequestAds(): Boolean = prefs.contains(KEY_ANSWER)

    override fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
        onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
    ) {
        updated = true
        onSuccess.onConsentInfoUpdateSuccess()
    }

    fun answer(consented: Boolean) {
        prefs.edit().putBoolean(KEY_ANSWER, consented).apply()
    }

    private companion object {
        const val KEY_ANSWER = "consent_answer"
    }
}
