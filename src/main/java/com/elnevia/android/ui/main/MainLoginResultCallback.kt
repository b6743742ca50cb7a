/*
 * Finishes the login flow once the login activity returns. On RESULT_OK it reads three extras,
 * then either launches the purchase activity as a post sign-up paywall or marks the startup flow
 * as completed in the activity's preferences. In both cases it then sends an OnLogin action to the
 * view model. On RESULT_CANCELED the returned intent goes to the optional cancel callback.
 */
package com.elnevia.android.ui.main

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity

import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity

/**
 * Handles the result of the login flow: either opens the post sign-up paywall or marks the
 * startup flow as completed, then notifies the [MainViewModel] about the login.
 */
class MainLoginResultCallback<O>(
    private val cancelledCallback: ((O) -> Unit)?,
    private val activity: MainActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        result.resultCode.let { resultCode ->
            when (resultCode) {
                Activity.RESULT_OK -> {
                    var isUserRequestedPostSignupPaywall = false
                    var isFromBeforeTutorial = false
                    var offeringId: String? = null

                    // With no returned intent, all three values keep their defaults, so the
                    // startup flow is marked completed and no paywall opens.
                    result.data?.let { intent ->
                        isUserRequestedPostSignupPaywall = intent.getBooleanExtra("EXTRA_POST_SIGNUP_PAYWALL", false)
                        isFromBeforeTutorial = intent.getBooleanExtra("IS_FROM_BEFORE_TUTORIAL", false)
                        offeringId = intent.getStringExtra("EXTRA_POST_SIGNUP_PAYWALL_OFFERING_ID")
                    }

                    // Only one of the two branches runs, so when the paywall opens the startup
                    // flag is not set here. The offering id is null when its extra is missing.
                    if (isUserRequestedPostSignupPaywall) {
                        activity.purchaseActivityContract.launch(
                            PurchaseActivity.createIntent(
                                activity,
                                isPostSignUp = true,
                                isFromOnboarding = isFromBeforeTutorial,
                                postSignupOfferingId = offeringId
                            )
                        )
                    } else {
                        activity.prefsManager.isStartupFlowCompleted = true
                    }

                    activity.viewModel.handleIntent(Action.OnLogin)
                }
                AppCompatActivity.RESULT_CANCELED -> {
                    cancelledCallback?.invoke(result.data as O)
                    Unit
                }
            }
        }
    }
}
