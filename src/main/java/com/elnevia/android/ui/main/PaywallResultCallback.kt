/*
 * Checks whether the finished activity asked for the post sign-up paywall and, if so, launches the
 * purchase activity through the main activity's contract with the offering id it supplied.
 * RESULT_CANCELED instead hands the returned intent to the optional cancel callback, and other
 * codes are ignored.
 */
package com.elnevia.android.ui.main

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity

import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity

/**
 * Opens the post sign-up paywall when the finished activity asks for it.
 */
class PaywallResultCallback<O>(
    private val cancelledCallback: ((O) -> Unit)?,
    private val activity: MainActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        result.resultCode.let { resultCode ->
            when (resultCode) {
                Activity.RESULT_OK -> {
                    var isUserRequestedPostSignupPaywall = false
                    var offeringId: String? = null
                    // Without a returned intent the flag stays false and nothing is launched.
                    result.data?.let { intent ->
                        isUserRequestedPostSignupPaywall = intent.getBooleanExtra("EXTRA_POST_SIGNUP_PAYWALL", false)

                        offeringId = intent.getStringExtra("EXTRA_POST_SIGNUP_PAYWALL_OFFERING_ID")
                    }

                    if (isUserRequestedPostSignupPaywall) {
                        // Unlike the login callback, this passes no onboarding flag, writes no
                        // startup preference and does not notify the view model. The offering id
                        // may be null.
                        activity.purchaseActivityContract.launch(
                            PurchaseActivity.createIntent(
                                activity,
                                isPostSignUp = true,
                                postSignupOfferingId = offeringId
                            )
                        )
                    }
                }
                AppCompatActivity.RESULT_CANCELED -> {
                    cancelledCallback?.invoke(result.data as O)
                    Unit
                }
            }
        }
    }
}
