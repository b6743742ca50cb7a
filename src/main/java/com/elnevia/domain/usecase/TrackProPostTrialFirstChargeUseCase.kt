/*
 * Logs the first-charge event for a user whose trial has become a normal annual period, reading
 * subscription state from RevenueCat. It first aligns the RevenueCat app user ID with the
 * signed-in user and syncs purchase attribution. The trial flag and the stored transaction id come
 * from TrackProTrialStartEventUseCase. If any data is missing, the call returns without logging or
 * setting the flag.
 */
package com.elnevia.domain.usecase

import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Purchases
import com.elnevia.analyticsconnector.AnalyticsEvents
import com.elnevia.core.data.repository.SubscriptionRepository
import com.elnevia.core.data.util.toOfferingData
import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject

class TrackProPostTrialFirstChargeUseCase @Inject constructor(
        private val subscriptionRepository: SubscriptionRepository,
        private val prefsManager: AppPrefsManager,
        private val userManager: UserManager,
        private val analyticsProvider: AnalyticsEvents,
        private val syncPurchaseAttributionUseCase: SyncPurchaseAttributionUseCase
) {

    suspend operator fun invoke() {
        if (prefsManager.didTrackProFirstChargeEvent) return
        // Make sure the RevenueCat identity matches the signed-in user before syncing attribution.
        userManager.user?.userId?.toString()?.let { userId ->
            val currentRCId = Purchases.sharedInstance.appUserID
            // If there is no signed-in user, both the re-login and the attribution sync are
            // skipped.
            if (currentRCId != userId) {
                subscriptionRepository.onLogin(userId)
            }
            // Attribution is synced even when the IDs already matched.
            syncPurchaseAttributionUseCase()
        }
        // A failed fetch returns silently, so a later call can retry.
        val customerInfo = subscriptionRepository.fetchCustomerInfo().getOrNull() ?: return
        // Only the first active entitlement is examined, and no entitlement means nothing is
        // logged.
        val entitlement = customerInfo.entitlements.active.values.firstOrNull() ?: return

        // Only track users on a normal period who previously started a trial.
        if (entitlement.periodType != PeriodType.NORMAL) return
        // Users who never logged a trial start are not tracked here.
        if (!prefsManager.didTrackProTrialStartEvent) return

        // For example, "pro_annual:yearly" becomes "pro_annual". An identifier with no colon is
        // used whole.
        val productId = entitlement.productIdentifier.substringBefore(":")
        val products = subscriptionRepository.fetchProducts(listOf(productId)).getOrNull()
            ?: return

        val offeringData = customerInfo.toOfferingData(products) ?: return

        // Only annual packages continue, and monthly or other types return without setting the
        // flag.
        val discountType = when (offeringData.packageType) {
            PackageType.ANNUAL -> "annual_with_trial"
            else -> return
        }

        // The transaction id is the order id saved at trial start, not one from this charge.
        analyticsProvider.logProFirstCharge(
                branchAlias = discountType,
                revenue = offeringData.amount,
                currency = offeringData.currency,
                planSku = offeringData.planSku,
                annualObservationMode = "post_trial_return",
                transactionId = prefsManager.transactionId
        )
        prefsManager.didTrackProFirstChargeEvent = true
    }
}
