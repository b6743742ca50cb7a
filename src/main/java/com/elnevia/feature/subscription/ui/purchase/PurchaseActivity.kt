package com.elnevia.feature.subscription.ui.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import com.revenuecat.purchases.Offering
import com.elnevia.feature.subscription.R
import com.elnevia.feature.subscription.ui.component.PaywallErrorDialog
import com.elnevia.feature.subscription.ui.component.PaywallErrorDialogDefaults
import com.elnevia.usermanagement.login.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Activity that displays a paywall for purchasing subscription offerings.
 *
 * This activity handles:
 * - Displaying available purchase offerings
 * - Managing the paywall UI and user interactions
 * - Handling purchase flow events and errors
 * - Supporting both default and specific offering display
 *
 * Use the companion object functions to start the activity with different configurations:
 * - [startPurchaseFlow] - Starts with optional offering ID and trigger platform
 * - [createIntent] - Creates intent for launching with specific offering
 * - [createConnectedPlatformIntent] - Creates intent for connected platform flows
 */
@AndroidEntryPoint
class PurchaseActivity : Hilt_PurchaseActivity() {

    /**
     * The ViewModel outlives configuration changes, but onCreate runs again on recreation. The
     * fetch and Initialize actions are therefore dispatched again to the same instance.
     */
    private val viewModel: PurchaseViewModel by viewModels()

    /**
     * Activity result launcher for handling login completion.
     * Re-resolves the offering after a successful login and closes the paywall when login is cancelled.
     */
    private val loginActivityContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // The offering is re-resolved from the intent that LoginActivity returns, not from
            // this activity's own intent. If that data is null or has no paywall extras, the
            // strategy falls through to BasedOnTrialEligibility.
            viewModel.handleAction(PurchaseAction.OnLoginSuccess)
            // Re-resolve the offering strategy now that the user is logged in
            resolveOfferingStrategy(result.data)
        }

        // Any other result code neither re-resolves the offering nor closes the paywall.
        if (result.resultCode == RESULT_CANCELED) {
            finish()
        }
    }

    companion object {
        /**
         * This key is shared by both launch helpers and by resolveOfferingStrategy. It must stay
         * the same in all three.
         */
        private const val OFFERING_ID = "offering_id"

        /**
         * Launches the purchase flow with optional configuration.
         *
         * @param context The context used to start the activity
         * @param offeringId Optional offering ID to display specific offering
         * @param triggerPlatform Optional platform that triggered the purchase flow
         */
        fun startPurchaseFlow(
            context: Context,
            offeringId: String? = null,
            triggerPlatform: String? = null
        ) {
            context.startActivity(
                Intent(context, PurchaseActivity::class.java).apply {
                    // A null offering ID adds no extra, so resolveOfferingStrategy reads null and
                    // uses trial eligibility.
                    offeringId?.let { putExtra(OFFERING_ID, it) }
                    triggerPlatform?.let { putExtra("trigger_platform", it) }
                }
            )
        }

        /**
         * Creates an intent for launching the paywall with specific offering configuration.
         *
         * @param context The context for creating the intent
         * @param offeringId Optional specific offering ID to display
         * @param isPostSignUp Whether this is after sign-up flow
         * @param isFromOnboarding Whether this is from before tutorial
         * @param postSignupOfferingId Optional offering ID for post-signup flow
         * @return Intent configured with the specified parameters
         */
        fun createIntent(
            context: Context,
            offeringId: String? = null,
            isPostSignUp: Boolean = false,
            isFromOnboarding: Boolean = false,
            postSignupOfferingId: String? = null
        ): Intent {
            return Intent(context, PurchaseActivity::class.java).apply {
                offeringId?.let { putExtra(OFFERING_ID, it) }
                // The booleans are always written, even when false. A false value reads the same
                // as a missing one, because readers default to false.
                putExtra("EXTRA_POST_SIGNUP_PAYWALL", isPostSignUp)
                putExtra("IS_FROM_BEFORE_TUTORIAL", isFromOnboarding)
                postSignupOfferingId?.let {
                    putExtra("EXTRA_POST_SIGNUP_PAYWALL_OFFERING_ID", it)
                }
            }
        }

        /**
         * Creates an intent for connected platform purchase flow.
         *
         * @param context The context for creating the intent
         * @param type Subscription offering type
         * @param platform Purchase platform
         * @param triggerPlatform Platform that triggered the flow, or null
         * @param oem Auto OEM type (optional, ignored when blank)
         * @param carBrand Car brand (optional, ignored when blank)
         * @param carModel Car model (optional, ignored when blank)
         * @return Intent configured for connected platform flow
         */
        fun createConnectedPlatformIntent(
            context: Context,
            type: String,
            platform: String,
            triggerPlatform: String?,
            oem: String? = null,
            carBrand: String? = null,
            carModel: String? = null,
        ): Intent {
            return Intent(context, PurchaseActivity::class.java).apply {
                putExtra("type", type)
                putExtra("connected_platform", platform)
                triggerPlatform?.let { putExtra("trigger_platform", it) }
                // Blank values are dropped here, so the receiver sees null rather than an empty or
                // whitespace string. startPurchaseFlow does not filter blank triggerPlatform.
                oem?.let { if (it.isNotBlank()) putExtra("aaos_oem", it) }
                carBrand?.let { if (it.isNotBlank()) putExtra("brand", it) }
                carModel?.let { if (it.isNotBlank()) putExtra("car_model", it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both collectors are launched before the first actions are dispatched by
        // handleIntentData.
        setupUiStateObserver()
        handleIntentData(intent)
    }

    /**
     * Observes UI state changes and one-shot effects from the ViewModel.
     *
     * Two sub-observers run in parallel:
     * 1. [PurchaseViewModel.purchaseState] — drives the paywall.
     * 2. [PurchaseViewModel.effect] — one-shot events (login navigation, error, purchase success/cancel, close).
     */
    private fun setupUiStateObserver() {
        // lifecycleScope is not bound to STARTED, so collection continues while the activity is
        // stopped.
        lifecycleScope.launch {
            viewModel.purchaseState.collect { state ->
                if (state.isPaywallVisible) {
                    // Each visible state calls setContent again, replacing the whole content. A
                    // hidden state leaves the current content in place.
                    showPaywall(state.offering)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.effect.collect { effect: PurchaseEffect ->
                when (effect) {
                    is PurchaseEffect.ShowError -> {
                        // The result is recorded before the dialog appears, so finishing from the
                        // dialog returns RESULT_CANCELED.
                        setResult(RESULT_CANCELED)
                        showErrorDialog(effect.paywallError)
                    }
                    is PurchaseEffect.PurchaseSuccess -> {
                        // RESULT_OK is set before the dismiss request, so whatever later finishes
                        // the activity reports success.
                        setResult(RESULT_OK)
                        viewModel.handleAction(PurchaseAction.OnDismissRequest)
                    }
                    is PurchaseEffect.PurchaseCancelled -> {
                        // Only the result is recorded. The paywall stays on screen.
                        setResult(RESULT_CANCELED)
                    }
                    is PurchaseEffect.ClosePaywall -> finish()
                    is PurchaseEffect.NavigateToLogin -> {
                        val loginIntent = Intent(this@PurchaseActivity, LoginActivity::class.java)
                            .apply { setAction(null) }
                        loginActivityContract.launch(loginIntent, null)
                    }
                }
            }
        }
    }

    /**
     * Resolves the offering strategy and initializes the ViewModel with the intent extras.
     */
    private fun handleIntentData(intent: Intent?) {
        // The fetch strategy is dispatched before Initialize, so Initialize arrives second.
        resolveOfferingStrategy(intent)
        viewModel.handleAction(
            PurchaseAction.Initialize(
                type = intent?.getStringExtra("type"),
                platform = intent?.getStringExtra("connected_platform"),
                triggerPlatform = intent?.getStringExtra("trigger_platform"),
                oem = intent?.getStringExtra("aaos_oem"),
                carBrand = intent?.getStringExtra("brand"),
                carModel = intent?.getStringExtra("car_model"),
                isPostSignUp = intent?.getBooleanExtra("EXTRA_POST_SIGNUP_PAYWALL", false) == true
            )
        )
    }

    /**
     * Resolves the [OfferingFetchStrategy] from the given intent and dispatches it to the ViewModel.
     *
     * Also called with the intent returned by [LoginActivity] after a successful login.
     */
    private fun resolveOfferingStrategy(intent: Intent?) {
        // Priority is post-signup, then explicit offering ID, then trial eligibility. For example,
        // an intent with EXTRA_POST_SIGNUP_PAYWALL=true and offering_id="x" yields PostSignUp, and
        // "x" is ignored.
        val isPostSignUp = intent?.getBooleanExtra("EXTRA_POST_SIGNUP_PAYWALL", false) == true
        val offeringId = intent?.getStringExtra(OFFERING_ID)
        val isFromOnboarding = intent?.getBooleanExtra("IS_FROM_BEFORE_TUTORIAL", false) == true

        when {
            isPostSignUp -> {
                viewModel.handleAction(
                    PurchaseAction.FetchOffering(
                        OfferingFetchStrategy.PostSignUp(
                            isFromOnboarding = isFromOnboarding,
                            offeringId = intent?.getStringExtra(
                                "EXTRA_POST_SIGNUP_PAYWALL_OFFERING_ID"
                            )
                        )
                    )
                )
            }
            // A non-null offering ID is used even when empty, because only null falls through to
            // trial eligibility.
            offeringId != null ->
                viewModel.handleAction(
                    PurchaseAction.FetchOffering(OfferingFetchStrategy.ById(offeringId))
                )
            else ->
                viewModel.handleAction(
                    PurchaseAction.FetchOffering(OfferingFetchStrategy.BasedOnTrialEligibility)
                )
        }
    }

    /**
     * Displays the paywall UI using Jetpack Compose.
     *
     * @param offering The offering to display
     */
    private fun showPaywall(offering: Offering?) {
        setContentWithTheme {
            PaywallScreen(
                offering = offering,
                onDismissRequest = { viewModel.handleAction(PurchaseAction.OnDismissRequest) },
                onPurchaseStarted = { viewModel.handleAction(PurchaseAction.OnPurchaseStarted) },
                onPurchaseCancelled = { viewModel.handleAction(PurchaseAction.OnPurchaseCancelled) },
                onPurchaseCompleted = { customerInfo, transaction ->
                    viewModel.handleAction(
                        PurchaseAction.OnPurchaseCompleted(customerInfo, transaction)
                    )
                },
                onPurchaseError = { viewModel.handleAction(PurchaseAction.OnPurchaseError) }
            )
        }
    }

    private fun showErrorDialog(paywallError: PaywallError) {
        // This replaces the paywall content rather than overlaying it. Every branch finishes the
        // activity on dismiss.
        setContentWithTheme {
            when (paywallError) {
                is PaywallError.GooglePlayAccountConflict -> {
                    PaywallErrorDialog(
                        onDismiss = { finish() }
                    )
                }

                is PaywallError.Common -> {
                    PaywallErrorDialog(
                        onDismiss = { finish() },
                        stringResource = PaywallErrorDialogDefaults.defaultStringResource(
                            null,
                            stringResource(id = R.string.ai_chat_error)
                        )
                    )
                }
            }
        }
    }
}
