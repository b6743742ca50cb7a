package com.elnevia.android.ui.main.refactor

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

private const val TAG = "MainActivityNew"

/**
 * Main screen of the app, backed by [MainViewModelNew].
 */
class MainActivityNew : BaseMainActivity() {

    /**
     * ViewModel handling business logic and state management.
     */
    override lateinit var viewModel: MainViewModelNew

    private var onSearchCancelledLambda: ((data: Intent?) -> Unit)? = null
    private var onUsageCongratsContinueLambda: (() -> Unit)? = null
    private var onUsageCongratsDismissedLambda: (() -> Unit)? = null
    private var onOnboardingSkipLambda: (() -> Unit)? = null
    private var onOnboardingDismissLambda: (() -> Unit)? = null

    /**
     * Registration happens in init because the Activity Result API requires it before the activity
     * reaches STARTED.
     */
    init {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityContractResultCallback<ActivityResult>()
        )
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), SearchResultCallback<ActivityResult>(
                onSearchCancelledLambda,
                this
            )
        )
        // These callbacks get no cancellation handler, so cancelled results are dropped.
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), LogoutResultCallback<ActivityResult>(
                null,
                this
            )
        )
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ShareListResultCallback<ActivityResult>(
                null,
                this
            )
        )
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), SavedLocationResultCallback<ActivityResult>(
                null,
                this
            )
        )
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), DashboardResultCallback<ActivityResult>(
                null,
                this
            )
        )

        // lambda callbacks
        onOnboardingDismissLambda = OnboardingDismissAction(this)
        // These actions read viewModel only when invoked, so the lateinit property need not be set
        // during init.
        onOnboardingSkipLambda = OnboardingSkipAction(this)
        onUsageCongratsContinueLambda = UsageCongratsConfirmedAction(this)
        onUsageCongratsDismissedLambda = UsageCongratsClosedAction(this)
    }

    /**
     * Converts the possibly null result bundle and hands it to the other onSearchResultReceived
     * overload.
     */
    internal fun onSearchResultReceived(bundle: Bundle?) {
        onSearchResultReceived(W3wSelectedSearchResult.toSearchResult(bundle))
    }

}
