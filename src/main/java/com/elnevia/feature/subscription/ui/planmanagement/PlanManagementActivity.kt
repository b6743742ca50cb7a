/*
 * Gates plan management behind login and a pro subscription, then shows the management screen and
 * runs plan changes through RevenueCat. onCreate starts the chain: a logged-out user is sent to
 * the login screen, and both a successful login and a successful purchase lead back to
 * checkUserStatusAndInitialize, which sends a non-pro user to the purchase screen. Cancelling
 * either screen finishes this activity. Pro users get initViews, whose screen hands plan changes
 * to handlePurchase, and purchase outcomes go back to the view model as actions.
 */
package com.elnevia.feature.subscription.ui.planmanagement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreTransaction
import com.elnevia.feature.subscription.ui.purchase.PurchaseActivity
import com.elnevia.usermanagement.login.LoginActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlanManagementActivity : Hilt_PlanManagementActivity() {

    private val viewModel: PlanManagementViewModel by viewModels()

    /**
     * Registered as a property so it exists before the activity starts, which the Activity Result
     * API requires; a login that returns OK moves on to the pro check.
     */
    private val loginActivityContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            checkUserStatusAndInitialize()
        }
        if (result.resultCode == Activity.RESULT_CANCELED) {
            // If the user is not logged in, we cannot proceed.
            finish()
        }
    }

    /**
     * Because a successful purchase re-runs the pro check, a user who is still reported as non-pro
     * is sent to the purchase screen again.
     */
    private val purchaseActivityContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Purchase completed successfully, refresh status and initialize
            val data: Intent? = result.data
            checkUserStatusAndInitialize()
        }
        if (result.resultCode == Activity.RESULT_CANCELED) {
            // If the purchase was not completed, we cannot proceed.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkUserLoginAndInitialize()
    }

    private fun checkUserLoginAndInitialize() {
        if (viewModel.isUserLoggedIn()) {
            checkUserStatusAndInitialize()
        } else {
            loginActivityContract.launch(Intent(this, LoginActivity::class.java))
        }
    }

    internal fun checkUserStatusAndInitialize() {
        if(!viewModel.isProUser()) {
            purchaseActivityContract.launch(Intent(this, PurchaseActivity::class.java))
        } else {
            // User is pro, initialize the UI
            initViews()
        }
    }

    /**
     * The Init action is sent before the content is set, so the view model has received Init by
     * the time the screen is composed.
     */
    private fun initViews() {
        viewModel.handleAction(PlanManagementAction.Init)
        setContentWithTheme {
            PlanManagementScreen(
                viewmodel = viewModel,
                onHandlePurchase = ::handlePurchase,
                onClose = { finish() }
            )
        }
    }

    /**
     * Builds a RevenueCat purchase that replaces oldProductId with the target package under the
     * given Google Play replacement mode; the call returns at once, and the result arrives later
     * in the callback as a view-model action.
     */
    internal fun handlePurchase(configuration: PurchaseConfiguration) {
        val params = PurchaseParams.Builder(this@PlanManagementActivity, configuration.targetPackage)
            .oldProductId(configuration.oldProductId)
            .googleReplacementMode(configuration.replacementMode)
            .build()

        Purchases.sharedInstance.purchase(
            params,
            object : PurchaseCallback {
                override fun onCompleted(
                    storeTransaction: StoreTransaction,
                    customerInfo: CustomerInfo
                ) {
                    viewModel.handleAction(PlanManagementAction.PurchaseCompleted(customerInfo))
                }

                override fun onError(error: PurchasesError, userCancelled: Boolean) {
                    viewModel.handleAction(PlanManagementAction.PurchaseFailed(error, userCancelled))
                }
            }
        )
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PlanManagementActivity::class.java)
        }
    }
}
