/*
 * Drives a subscription paywall: it records where the paywall was opened from, makes sure the user
 * is logged in, loads a store offering and shows the paywall only when that is allowed. Screen
 * events come in through handleAction. Results go out two ways: lasting fields in purchaseState,
 * and one-shot effects such as navigation, errors and closing. Three separate coroutines each set
 * one gating flag: tier observation, the account-conflict check and the offering fetch. Because of
 * that, maybeShowPaywall runs after each of them and opens the paywall once the last condition
 * holds.
 */
package com.elnevia.feature.subscription.ui.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.models.StoreTransaction
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.util.toOfferingData
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.domain.usecase.CheckGooglePlayAccountConflictUseCase
import com.elnevia.domain.usecase.FetchAndSyncSubscriptionUseCase
import com.elnevia.domain.usecase.FetchOfferingUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.domain.usecase.SetRevenueCatAttributesUseCase
import com.elnevia.domain.usecase.TrackProFirstChargeEventUseCase
import com.elnevia.domain.usecase.TrackProTrialStartEventUseCase
import com.elnevia.domain.usecase.UpdateUserTierUseCase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * Every collaborator is injected, and the only mutable state is the two flows below.
 */
internal class PurchaseViewModel @Inject constructor(
    private val userManager: UserManager,
    private val analyticsProvider: AnalyticsEvents,
    private val updateUserTierUseCase: UpdateUserTierUseCase,
    private val observeUserTierUseCase: ObserveUserTierUseCase,
    private val fetchOfferingUseCase: FetchOfferingUseCase,
    private val fetchAndSyncSubscriptionUseCase: FetchAndSyncSubscriptionUseCase,
    private val trackProFirstChargeEventUseCase: TrackProFirstChargeEventUseCase,
    private val trackProTrialStartEventUseCase: TrackProTrialStartEventUseCase,
    private val checkGooglePlayAccountConflictUseCase: CheckGooglePlayAccountConflictUseCase,
    private val setRevenueCatAttributesUseCase: SetRevenueCatAttributesUseCase,
) : ViewModel() {

    /**
     * Coroutines on the main and IO dispatchers both change this state, so every change goes
     * through update, which does an atomic read-modify-write on the StateFlow.
     */
    private val _purchaseState = MutableStateFlow(PurchaseState())
    val purchaseState: StateFlow<PurchaseState> = _purchaseState.asStateFlow()

    /**
     * The channel is buffered, so effects sent with trySend before the UI starts collecting are
     * queued rather than lost. receiveAsFlow hands each effect to a single collector.
     */
    private val _effect = Channel<PurchaseEffect>(Channel.BUFFERED)
    val effect: Flow<PurchaseEffect> = _effect.receiveAsFlow()

    /**
     * Initialize is expected first. It fills the context fields (type, platform, trigger platform,
     * oem, car brand and model) that every later analytics call and RevenueCat attribute reads.
     */
    fun handleAction(action: PurchaseAction) {
        when (action) {
            is PurchaseAction.Initialize -> {
                _purchaseState.update {
                    it.copy(
                        type = action.type,
                        platform = action.platform,
                        triggerPlatform = action.triggerPlatform,
                        oem = action.oem,
                        carBrand = action.carBrand,
                        carModel = action.carModel,
                        isPostSignUp = action.isPostSignUp,
                    )
                }
                // This runs after the state copy, so the signup event it may log already sees the
                // new context values.
                checkUserLoginStatus()
                addRCAttributes()
            }

            is PurchaseAction.FetchOffering -> fetchOffering(action.strategy)

            is PurchaseAction.OnLoginSuccess ->
                onLoginSuccess()

            is PurchaseAction.OnDismissRequest ->
                closePaywall()

            is PurchaseAction.OnPurchaseStarted ->
                onPurchaseStarted()

            is PurchaseAction.OnPurchaseCancelled ->
                onPurchaseCancelled()

            is PurchaseAction.OnPurchaseCompleted ->
                onPurchaseCompleted(action.customerInfo, action.storeTransaction)

            is PurchaseAction.OnPurchaseError ->
                onPurchaseError()
        }
    }

    /**
     * Reached directly when the user is already logged in, or through OnLoginSuccess after the
     * login screen.
     */
    private fun onLoginSuccess() {
        observeUserTier()
        fetchSubscription()
    }

    /**
     * Collects for the whole life of viewModelScope. isPro is stored before visibility is
     * re-evaluated, so maybeShowPaywall sees the current tier. A Pro emission closes the paywall,
     * and a non-Pro emission starts the conflict check that may approve it.
     */
    private fun observeUserTier() {
        viewModelScope.launch {
            observeUserTierUseCase().collect { isPro ->
                _purchaseState.update { it.copy(isPro = isPro) }
                updatePaywallVisibility(isPro)
            }
        }
    }

    /**
     * Logged-out users get no fetch. Only the PostSignUp strategy also changes state, setting
     * isPostSignUp and the onboarding flag that showPaywall later uses to choose its analytics
     * event.
     */
    private fun fetchOffering(strategy: OfferingFetchStrategy) {
        if (!userManager.isUserLoggedIn()) return

        val offeringId = when (strategy) {
            is OfferingFetchStrategy.PostSignUp -> {
                _purchaseState.update {
                    it.copy(
                        isFromOnboarding = strategy.isFromOnboarding,
                        isPostSignUp = true,
                    )
                }
                // Example: from onboarding with a null offeringId and a trial-eligible user, the
                // result is "pro_annual_trial". Outside onboarding, any offeringId in the strategy
                // is ignored.
                if (strategy.isFromOnboarding) {
                    strategy.offeringId ?: trialEligibilityOfferingId()
                } else {
                    trialEligibilityOfferingId()
                }
            }

            is OfferingFetchStrategy.BasedOnTrialEligibility -> trialEligibilityOfferingId()
            is OfferingFetchStrategy.ById -> strategy.offeringId
        }

        // On success the offering is marked ready and the paywall gets a chance to show. On
        // failure, the post-signup flow closes quietly, and every other strategy shows the common
        // error.
        viewModelScope.launch {
            fetchOfferingUseCase(offeringId).onSuccess { offering ->
                _purchaseState.update {
                    it.copy(offering = offering, isOfferingReady = true)
                }
                maybeShowPaywall()
            }.onFailure {
                if (strategy is OfferingFetchStrategy.PostSignUp) {
                    _effect.trySend(PurchaseEffect.ClosePaywall)
                } else {
                    _effect.trySend(PurchaseEffect.ShowError(PaywallError.Common))
                }
            }
        }
    }

    /**
     * The == true comparison treats a null user or a null flag as not eligible, so both fall back
     * to "pro_annual".
     */
    private fun trialEligibilityOfferingId(): String =
        if (userManager.user?.eligibleForProTrial == true) {
            "pro_annual_trial"
        } else {
            "pro_annual"
        }

    /**
     * For a logged-out user, it logs the signup event and sends them to login. The flow continues
     * only when OnLoginSuccess arrives.
     */
    private fun checkUserLoginStatus() {
        if (!userManager.isUserLoggedIn()) {
            val state = _purchaseState.value
            analyticsProvider.logProPaywallSignup(
                state.type,
                state.platform,
                state.triggerPlatform,
                state.oem,
                state.carBrand,
                state.carModel,
            )
            _effect.trySend(PurchaseEffect.NavigateToLogin)
            return
        }
        onLoginSuccess()
    }

    /**
     * Only a failure is acted on, reported as the common error. A successful result is not used
     * here.
     */
    private fun fetchSubscription() {
        viewModelScope.launch(Dispatchers.IO) {
            fetchAndSyncSubscriptionUseCase().onFailure {
                _effect.trySend(PurchaseEffect.ShowError(PaywallError.Common))
            }
        }
    }

    /**
     * A true result shows the conflict error outside the post-signup flow, and hides and closes
     * the paywall inside it. A false result sets the approval flag. If the use case fails, nothing
     * happens and the flag stays false, so the paywall never opens.
     */
    private fun checkGooglePlayAccountConflict() {
        viewModelScope.launch {
            checkGooglePlayAccountConflictUseCase().onSuccess { showError ->
                if (showError) {
                    if (!_purchaseState.value.isPostSignUp) {
                        _effect.trySend(PurchaseEffect.ShowError(PaywallError.GooglePlayAccountConflict))
                    } else {
                        _purchaseState.update { it.copy(isPaywallVisible = false) }
                        _effect.trySend(PurchaseEffect.ClosePaywall)
                    }
                } else {
                    _purchaseState.update { it.copy(isPaywallApproved = true) }
                    maybeShowPaywall()
                }
            }
        }
    }

    /**
     * All four conditions must hold. Example: the offering is ready but approval is still pending,
     * so this call does nothing, and the later approval call opens it. The isPaywallVisible check
     * stops a second open from logging analytics again.
     */
    private fun maybeShowPaywall() {
        val state = _purchaseState.value
        if (state.isPaywallApproved && state.isOfferingReady && !state.isPaywallVisible && !state.isPro) {
            showPaywall()
        }
    }

    private fun updatePaywallVisibility(isProUser: Boolean) {
        if (isProUser) {
            closePaywall()
        } else {
            checkGooglePlayAccountConflict()
        }
    }

    /**
     * isPurchasing makes closePaywall ignore dismiss requests and Pro emissions while the store
     * purchase is in progress.
     */
    private fun onPurchaseStarted() {
        val state = _purchaseState.value
        analyticsProvider.logProPaywallUpgrade(
            state.type,
            state.platform,
            state.triggerPlatform,
            state.oem,
            state.carBrand,
            state.carModel,
        )
        _purchaseState.update { it.copy(isPurchasing = true) }
    }

    private fun onPurchaseCompleted(
        customerInfo: CustomerInfo,
        storeTransaction: StoreTransaction,
    ) {
        // The state is read inside the coroutine for the analytics context. The tier is updated
        // before tracking. isPurchasing is cleared only after tracking, so close requests stay
        // ignored until then, and the success effect is sent last.
        viewModelScope.launch(Dispatchers.IO) {
            val state = _purchaseState.value
            analyticsProvider.logProPaywallComplete(
                state.type,
                state.platform,
                state.triggerPlatform,
                state.oem,
                state.carBrand,
                state.carModel,
            )
            updateUserTierUseCase(customerInfo)
            trackProSubscription(customerInfo, storeTransaction)
            _purchaseState.update { it.copy(isPurchasing = false) }
            _effect.trySend(PurchaseEffect.PurchaseSuccess)
        }
    }

    /**
     * Clears the purchasing flag first, so a later dismiss can close the paywall again.
     */
    private fun onPurchaseCancelled() {
        _purchaseState.update { it.copy(isPurchasing = false) }
        _effect.trySend(PurchaseEffect.PurchaseCancelled)

        analyticsProvider.logProPaywallCancel()
    }

    /**
     * Clears the purchasing flag but sends no effect, so the paywall is not closed here.
     */
    private fun onPurchaseError() {
        _purchaseState.update { it.copy(isPurchasing = false) }
        analyticsProvider.logProPaywallError()
    }

    /**
     * If toOfferingData returns null, nothing is tracked. Otherwise the event is a trial start or
     * a first charge, depending on the active entitlement.
     */
    private fun trackProSubscription(
        customerInfo: CustomerInfo,
        transaction: StoreTransaction,
    ) {
        val offeringData =
            customerInfo.toOfferingData(_purchaseState.value.offering) ?: return

        if (isInTrialPeriod(customerInfo)) {
            trackProTrialStartEventUseCase(transaction, offeringData)
        } else {
            trackProFirstChargeEventUseCase(transaction, offeringData)
        }
    }

    /**
     * Does nothing while a purchase is in progress, so the close analytics and the ClosePaywall
     * effect are only sent outside a purchase.
     */
    private fun closePaywall() {
        val state = _purchaseState.value
        if (!state.isPurchasing) {
            analyticsProvider.logProPaywallClose(
                state.type,
                state.platform,
                state.triggerPlatform,
                state.oem,
                state.carBrand,
                state.carModel,
            )
            _purchaseState.update { it.copy(isPaywallVisible = false) }
            _effect.trySend(PurchaseEffect.ClosePaywall)
        }
    }

    /**
     * Visibility is set before the state is re-read. The onboarding event takes precedence over
     * the post-signup event, and the open event is logged on every call.
     */
    private fun showPaywall() {
        _purchaseState.update { it.copy(isPaywallVisible = true) }
        val state = _purchaseState.value
        if (state.isFromOnboarding) {
            analyticsProvider.logProPaywallOnboardingSignup(
                state.triggerPlatform,
                state.oem,
                state.carBrand,
                state.carModel,
            )
        } else if (state.isPostSignUp) {
            analyticsProvider.logProPaywallPostSignup(
                state.triggerPlatform,
                state.oem,
                state.carBrand,
                state.carModel,
            )
        }

        analyticsProvider.logProPaywallOpen(
            state.type,
            state.platform,
            state.triggerPlatform,
            state.oem,
            state.carBrand,
            state.carModel,
        )
    }

    /**
     * Runs after Initialize has already updated the state, so the trigger platform, car brand and
     * oem sent as subscriber attributes are the new values.
     */
    private fun addRCAttributes() {
        viewModelScope.launch {
            val state = _purchaseState.value
            setRevenueCatAttributesUseCase(
                mapOf(
                    PURCHASE_PLATFORM_ATTRIBUTE to state.triggerPlatform,
                    BRAND_ATTRIBUTE to state.carBrand,
                    OEM_ATTRIBUTE to state.oem,
                ),
            )
        }
    }

    /**
     * Only the first active entitlement is checked. With no active entitlement the result is
     * false, so the purchase is tracked as a first charge.
     */
    private fun isInTrialPeriod(customerInfo: CustomerInfo): Boolean {
        val entitlement = customerInfo.entitlements.active.values.firstOrNull() ?: return false
        return entitlement.periodType == PeriodType.TRIAL
    }

    /**
     * Attribute keys sent with the values from addRCAttributes.
     */
    companion object {
        private const val BRAND_ATTRIBUTE = "brand"
        private const val OEM_ATTRIBUTE = "oem"
        private const val PURCHASE_PLATFORM_ATTRIBUTE = "purchase_platform"
    }
}
