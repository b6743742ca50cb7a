/*
 * Runs the plan-change screen: on Init it checks which platform the stored purchase came from,
 * then loads packages and customer info from the repository and derives the current plan, trial
 * length, expiry, annual savings and a preselected alternative plan. All screen data lives in one
 * MutableStateFlow. One-shot effects are stored in ui.effect inside that state, so the UI must
 * send ConsumeEffect after handling each one or it will see the same effect again. changePlan does
 * not buy anything itself. It emits StartPurchase with a configuration, and the UI reports the
 * result back through PurchaseCompleted or PurchaseFailed.
 */
package com.elnevia.feature.subscription.ui.planmanagement

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.GoogleReplacementMode
import com.elnevia.core.data.model.PlanInfo
import com.elnevia.core.data.model.PlanPackage
import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.core.data.util.toPlanInfo
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.UpdateUserTierUseCase
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Its collaborators are injected. Every public mutation goes through handleAction, and the
 * resulting state is read from state and effect.
 */
class PlanManagementViewModel @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
    private val prefsManager: AppPrefsManager,
    private val userManager: UserManager,
    private val updateUserTierUseCase: UpdateUserTierUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(PlanManagementState())
    val state: StateFlow<PlanManagementState> = _state.asStateFlow()

    /**
     * Derived from the state, so it re-emits whenever state changes while an effect is still set,
     * until consumeEffect clears it to null.
     */
    val effect: Flow<PlanManagementEffect?> = _state.map { it.ui.effect }

    fun isUserLoggedIn() = userManager.isUserLoggedIn()

    fun isProUser(): Boolean = prefsManager.isProUser()

    private fun isPurchasedFromAndroid(): Boolean {
        return prefsManager.purchasePlatform == "ANDROID"
    }

    /**
     * Init must come first, because every other action relies on the plans that
     * loadSubscriptionDetails fills in.
     */
    fun handleAction(action: PlanManagementAction) {
        when (action) {
            is PlanManagementAction.Init -> checkPurchasedPlatform()
            is PlanManagementAction.SelectPlan -> selectPlan(action.planTier)
            is PlanManagementAction.ChangePlan -> changePlan()
            is PlanManagementAction.NavigateBack -> navigateBack()
            is PlanManagementAction.ConsumeEffect -> consumeEffect()
            is PlanManagementAction.OpenTermsUrl -> openTermsUrl()
            is PlanManagementAction.PurchaseCompleted -> purchaseCompleted(action.customerInfo)
            is PlanManagementAction.PurchaseFailed -> purchaseFailed(
                action.error,
                action.userCancelled
            )
        }
    }

    private fun checkPurchasedPlatform() {
        // Purchases not recorded as made on Android get a PlatformMismatch error and no network
        // loading at all.
        if (!isPurchasedFromAndroid()) {
            showPlatformError()
            return
        }
        loadSubscriptionDetails()
    }

    private fun loadSubscriptionDetails() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }

            val packagesResult = subscriptionRepository.fetchAvailablePackages()
            // Made mutable because calculateSavingPercentage writes the computed savings back into
            // this same list.
            val packages = (packagesResult.getOrNull() ?: emptyList()).toMutableList()

            val customerInfoResult = subscriptionRepository.fetchCustomerInfo()
            val customerInfo = customerInfoResult.getOrNull()

            // A failed fetch and an empty result are treated alike, and either one ends loading
            // with a Generic error.
            if (packages.isEmpty() || customerInfo == null) {
                _state.update {
                    it.copy(
                        isLoading = false,
                        error = PlanManagementError.Generic
                    )
                }
                return@launch
            }

            val currentPlanInfo = customerInfo.toPlanInfo()

            // Only an active entitlement in its trial period counts. Without one,
            // trialDaysRemaining stays null.
            val trialActiveCustomerEntitlement = customerInfo.entitlements.all.values
                .firstOrNull { it.isActive && it.periodType == PeriodType.TRIAL }
            val trialDaysRemaining = trialActiveCustomerEntitlement?.let { entitlement ->
                entitlement.expirationDate?.let { endDate ->
                    val startDate = entitlement.latestPurchaseDate
                    ((endDate.time - startDate.time) / (24 * 60 * 60 * 1000)).toInt().coerceAtLeast(1)
                }
            }

            // The first active entitlement supplies the end date. If there is no active
            // entitlement, or it has no expiration, the screen shows a Generic error instead of
            // plans.
            val expiryDate = customerInfo.entitlements.active.values.firstOrNull()?.expirationDate?.time
            if (expiryDate == null) {
                _state.update {
                    it.copy(
                        isLoading = false,
                        error = PlanManagementError.Generic
                    )
                }
                return@launch
            }

            calculateSavingPercentage(packages)
            // Preselect the first plan that differs from the current one
            val nextPlanInfo = packages.firstOrNull { it.planInfo != currentPlanInfo }?.planInfo

            _state.update {
                it.copy(
                    isLoading = false,
                    error = null,
                    plans = PlansState(
                        currentPlanTier = currentPlanInfo,
                        scheduledPlanTier = null,
                        selectedPlanTier = nextPlanInfo,
                        trialDays = trialDaysRemaining,
                        availablePlans = packages,
                        endDate = expiryDate,
                    )
                )
            }
        }
    }

    /**
     * Fills savingsPercentage only for annual packages that lack one, comparing them against the
     * first monthly package. It does nothing when no monthly package exists.
     */
    private fun calculateSavingPercentage(packages: MutableList<PlanPackage>) {
        val monthlyPackage = packages.find { planPackage -> planPackage.planInfo.isMonthly }
        if (monthlyPackage != null) {
            val monthlyAmount = monthlyPackage.amountMicros
            for (i in packages.indices) {
                val planPackage = packages[i]
                if (planPackage.savingsPercentage == null && planPackage.planInfo.isAnnual) {
                    // Worked example: monthly 9_990_000 micros and annual 59_990_000. The annual
                    // price per month is about 4_999_167, the ratio is about 0.5004, and the
                    // savings come to 50 percent.
                    val annualPerMonth = planPackage.amountMicros / 12.0
                    // An annual plan that costs at least twelve monthly payments comes out at 0 or
                    // below, and is stored as null rather than as 0.
                    val savings = ((1 - annualPerMonth / monthlyAmount) * 100).roundToInt()
                        .coerceAtLeast(0)
                    packages[i] =
                        planPackage.copy(savingsPercentage = if (savings > 0) savings else null)
                }
            }
        }
    }

    private fun selectPlan(planTier: PlanInfo) {
        _state.update { it.copy(plans = it.plans.copy(selectedPlanTier = planTier)) }
    }

    private fun changePlan() {
        viewModelScope.launch {
            // isPurchasing marks the flow as busy until purchaseCompleted, purchaseFailed or an
            // error branch resets it.
            _state.update { it.copy(isLoading = false, isPurchasing = true, error = null) }

            // selectedPlan and currentPlan are read from PlansState, which resolves them from the
            // tiers that were set during loading.
            val selectedPlan = _state.value.plans.selectedPlan
            val currentPlan = _state.value.plans.currentPlan

            if (selectedPlan == null || currentPlan == null) {
                _state.update { it.copy(isPurchasing = false, error = PlanManagementError.Generic) }
                return@launch
            }

            try {
                // The offering is looked up by a fixed id. The package is then matched by product
                // id, so the selected plan must exist in that offering.
                val offeringResult = subscriptionRepository.fetchOfferingById("pro_annual")

                offeringResult.getOrNull()?.let { offering ->
                    val packageToPurchase = offering.availablePackages.find { pkg ->
                        pkg.product.id == selectedPlan.productId
                    }

                    if (packageToPurchase == null) {
                        Log.e("PlanManagementViewModel", "No matching RevenueCat package found for product ID: ${selectedPlan.productId}")
                        _state.update { it.copy(isPurchasing = false, error = PlanManagementError.Generic) }
                        return@launch
                    }

                    val replacementMode = getReplacementMode(selectedPlan.planInfo)
                    val configuration = PurchaseConfiguration(
                        targetPackage = packageToPurchase,
                        oldProductId = currentPlan.productId.split(":").firstOrNull() ?: currentPlan.productId,
                        replacementMode = replacementMode
                    )
                    // This only hands the configuration to the UI through an effect. The UI runs
                    // the actual purchase.
                    _state.update { it.copy(ui = it.ui.copy(effect = PlanManagementEffect.StartPurchase(configuration))) }

                } ?: run {
                    Log.e("PlanManagementViewModel", "Failed to fetch offering")
                    _state.update { it.copy(isLoading = false, error = PlanManagementError.Generic) }
                }
            } catch (e: Exception) {
                _state.update { it.copy(isPurchasing = false, error = PlanManagementError.Generic) }
            }
        }
    }

    private fun getReplacementMode(planInfo: PlanInfo): GoogleReplacementMode = when {
        planInfo.isMonthly -> GoogleReplacementMode.CHARGE_FULL_PRICE
        planInfo.isAnnual -> GoogleReplacementMode.CHARGE_FULL_PRICE
        else -> GoogleReplacementMode.CHARGE_FULL_PRICE
    }

    private fun openTermsUrl() {
        setEffect(PlanManagementEffect.OpenTermsUrl)
    }

    private fun navigateBack() {
        setEffect(PlanManagementEffect.NavigateBack)
    }

    private fun purchaseCompleted(customerInfo: CustomerInfo) {
        Log.d("PlanManagementViewModel", "purchaseCompleted: $customerInfo")

        val currentPlan = customerInfo.toPlanInfo()
        // After a purchase, the first available plan that differs from the new current plan
        // becomes the selection, or null if every plan matches.
        val plan = _state.value.plans.availablePlans.find { it.planInfo != currentPlan }
        val pendingTier = plan?.planInfo  // Do not apply pending state

        _state.update {
            it.copy(
                isLoading = false,
                isPurchasing = false,
                error = null,
                plans = it.plans.copy(
                    currentPlanTier = currentPlan,
                    selectedPlanTier = pendingTier
                )
            )
        }

        // The user's tier is updated on the IO dispatcher in its own coroutine. The state update
        // above does not wait for it.
        viewModelScope.launch(Dispatchers.IO) {
            updateUserTierUseCase(customerInfo)
        }

    }

    private fun purchaseFailed(purchaseError: PurchasesError, isUserCancelled: Boolean) {
        Log.d("PlanManagementViewModel", "purchaseFailed: $purchaseError")
        // A failure only ends the purchasing flag and clears the error. The plans and the
        // selection stay as they were, so the user can try again.
        _state.update {
            it.copy(
                isPurchasing = false,
                error = null
            )
        }
    }

    private fun showPlatformError() {
        _state.update { it.copy(error = PlanManagementError.PlatformMismatch) }
    }

    /**
     * Setting a new effect replaces any effect that has not been consumed yet.
     */
    private fun setEffect(effect: PlanManagementEffect) {
        _state.update { it.copy(ui = it.ui.copy(effect = effect)) }
    }

    private fun consumeEffect() {
        _state.update { it.copy(ui = it.ui.copy(effect = null)) }
    }

    companion object {
        private const val TAG = "PlanManagementViewModel"
    }
}
