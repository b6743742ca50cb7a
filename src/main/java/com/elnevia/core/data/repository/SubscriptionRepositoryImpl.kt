/*
 * Keeps the user's subscription plan in step across the account backend, the billing data source
 * and local preferences, and exposes the current plan as a flow. Backend fetches pick a current
 * and a scheduled subscription, then write plan, key, platform, trial flag and a status string to
 * preferences through updateSubscriptionInfo. That method goes through updatePlanInfo, so the flow
 * and the stored tier change together. The flow lives in the companion object, so every instance
 * shares one state, seeded once from the stored tier. Most billing calls are handed straight to
 * BillingDataSource.
 */
package com.elnevia.core.data.repository

import android.util.Log
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.models.StoreProduct
import com.elnevia.core.data.datasource.BillingDataSource
import com.elnevia.core.data.model.PlanInfo
import com.elnevia.core.data.model.PlanPackage
import com.elnevia.core.data.model.UserSubscriptions
import com.elnevia.core.data.model.toSubscriptionInfo
import com.elnevia.core.data.util.toPlanId
import com.elnevia.core.data.util.toPlanInfo
import com.elnevia.kmp.account.network.error.SubscriptionException
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.subscription.data.datasource.ProAccountNetworkDataSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class SubscriptionRepositoryImpl @Inject constructor(
    private val accountNetworkDataSource: ProAccountNetworkDataSource,
    private val billingDataSource: BillingDataSource,
    private val prefsManager: AppPrefsManager
) : SubscriptionRepository {

    /**
     * Taken from the companion-held instance, so all repository instances share one state. The
     * prefsManager passed here only seeds the value when the first instance is created.
     */
    private val _planInfoFlow: MutableStateFlow<PlanInfo> = getPlanInfoFlowInstance(prefsManager)
    override val planInfoFlow: Flow<PlanInfo> = _planInfoFlow

    override suspend fun fetchSubscription(ignoreError: Boolean): Result<UserSubscriptions> {
        return accountNetworkDataSource.getSubscriptions().map { accountSubscription ->
            val currentSubscription = accountSubscription.subscriptions.first { it.isCurrent }.toSubscriptionInfo()
            // The scheduled plan is the first non-current entry, or null when the list holds only
            // the current one.
            val nextSubscription = accountSubscription.subscriptions.firstOrNull { !it.isCurrent }?.toSubscriptionInfo()

            // Preferences and the plan flow are updated inside the success path, so they reflect
            // the backend even if the caller ignores the returned value.
            updateSubscriptionInfo(
                currentSubscription.planInfo,
                accountSubscription.proKey,
                currentSubscription.subscriptionEndDate,
                accountSubscription.purchasePlatform,
                currentSubscription.isInTrial
            )

            UserSubscriptions(
                proKey = accountSubscription.proKey,
                purchasePlatform = accountSubscription.purchasePlatform,
                current = currentSubscription,
                scheduled = nextSubscription
            )
        }.onFailure { error ->
            when (error) {
                is SubscriptionException.NoActiveSubscriptionException,
                is SubscriptionException.NoActiveOrUpcomingSubscriptionsException -> {
                    // Only the two "no subscription" errors drop the user to free, and ignoreError
                    // lets a caller skip even that. Other errors are only logged and leave local
                    // state as it was; the Result is returned unchanged either way.
                    if (!ignoreError) {
                        resetUserToFree()
                    }
                }

                else -> Log.e(TAG, "Fetch subscription error", error)
            }
        }
    }

    override suspend fun createNewSubscription(planId: Int): Result<Int> {
        return accountNetworkDataSource.createNewSubscription(planId).onSuccess {
            // The refresh pulls the newly created plan into preferences and the flow. Its own
            // Result is discarded, so a failed refresh does not change the id returned here.
            fetchSubscription()
        }.onFailure {
            Log.e(TAG, "Failed to create new subscription", it)
        }
    }

    override suspend fun updateUserTier(customerInfo: CustomerInfo) {
        // The Result of creating the subscription is not checked. The plan below is applied from
        // customerInfo either way.
        createNewSubscription(customerInfo.toPlanId())
        // The flow update and the preference write both run on the main dispatcher.
        withContext(Dispatchers.Main) {
            updatePlanInfo(customerInfo.toPlanInfo())
        }
    }

    override suspend fun fetchOfferingById(offeringId: String): Result<Offering> {
        return billingDataSource.fetchOfferingById(offeringId)
    }

    override suspend fun fetchCurrentOffering(): Result<Offering?> {
        return billingDataSource.fetchCurrentOffering()
    }

    override suspend fun fetchAvailablePackages(): Result<List<PlanPackage>> {
        return billingDataSource.fetchOfferingById("pro_annual")
            .map { offering ->
                offering.availablePackages.map { pkg ->
                    val productId = pkg.product.id.split(":").lastOrNull() ?: pkg.product.id
                    val planInfo = PlanInfo.fromPlanId(productId)
                    PlanPackage(
                        productId = pkg.product.id,
                        planInfo = planInfo,
                        price = pkg.product.price.formatted,
                        formattedPricePerMonth = if (!planInfo.isMonthly) {
                            pkg.product.formattedPricePerMonth()
                        } else {
                            null
                        },
                        amountMicros = pkg.product.price.amountMicros
                    )
                }
            }.onFailure {
                Log.e(TAG, "Failed to fetch available packages", it)
            }
    }

    override suspend fun onLogin(userId: String): Result<Unit> {
        return billingDataSource.login(userId)
    }

    override fun onLogout() {
        billingDataSource.logout()
        // Local state is reset to free right after the billing logout, with no backend call.
        resetUserToFree()
    }

    override suspend fun hasActiveGooglePlaySubscription(): Boolean {
        return try {
            // Any exception from the check is reported as having no active subscription.
            val result = billingDataSource.hasActiveGooglePlaySubscription("subscription_live")
            result
        } catch (ex: Exception) {
            false
        }
    }

    override fun updatePlanInfo(planInfo: PlanInfo) {
        // Replaces the value outright. A StateFlow does not emit again when the new value equals
        // the current one.
        _planInfoFlow.update { planInfo }
        // The when has no else branch, so a new PlanInfo value will not compile until it is mapped
        // here.
        val userTier = when (planInfo) {
            PlanInfo.PRO_MONTHLY -> AppPrefsManager.UserTier.PRO_MONTHLY
            PlanInfo.PRO_ANNUAL -> AppPrefsManager.UserTier.PRO_ANNUAL
            PlanInfo.ULTRA_MONTHLY -> AppPrefsManager.UserTier.ULTRA_MONTHLY
            PlanInfo.ULTRA_ANNUAL -> AppPrefsManager.UserTier.ULTRA_ANNUAL
            PlanInfo.FREE -> AppPrefsManager.UserTier.FREE
        }
        // The tier is stored by ordinal and read back by index in getPlanInfoFromUserTier, so the
        // order of UserTier entries must stay stable.
        prefsManager.userTier = userTier.ordinal
    }

    override suspend fun fetchCustomerInfo(): Result<CustomerInfo> {
        return billingDataSource.fetchCustomerInfo()
    }

    override suspend fun fetchProducts(productIds: List<String>): Result<List<StoreProduct>> {
        return billingDataSource.fetchProducts(productIds)
    }

    override fun collectDeviceIdentifiers() {
        billingDataSource.collectDeviceIdentifiers()
    }

    override fun setAirshipChannelId(channelId: String) {
        billingDataSource.setAirshipChannelId(channelId)
    }

    override fun setAttributes(attributes: Map<String, String?>) {
        billingDataSource.setAttributes(attributes)
    }

    override suspend fun syncAttributes(): Result<Unit> {
        return billingDataSource.syncAttributes()
    }

    private fun updateSubscriptionInfo(
        planInfo: PlanInfo,
        proKey: String?,
        subscriptionEndDate: Long?,
        purchasePlatform: String?,
        isInTrial: Boolean
    ) {
        // The single writer used both for backend results and for resetToFree, so every path
        // touches the same set of preferences.
        updatePlanInfo(planInfo)
        prefsManager.proKey = proKey
        prefsManager.purchasePlatform = purchasePlatform
        prefsManager.isInTrial = isInTrial
        updateMixPanelProperties(subscriptionEndDate, planInfo)
    }

    override fun resetUserToFree() {
        updateSubscriptionInfo(
            planInfo = PlanInfo.FREE,
            proKey = null,
            subscriptionEndDate = null,
            purchasePlatform = null,
            isInTrial = false
        )
    }

    private fun updateMixPanelProperties(subscriptionEndDate: Long?, planInfo: PlanInfo) {
        when (planInfo) {
            PlanInfo.PRO_MONTHLY,
            PlanInfo.PRO_ANNUAL -> {
                // Only the PRO plans can be active or cancelled. A null end date gives "active"
                // and any end date gives "cancelled"; ULTRA plans fall through to the else branch
                // and are stored as "inactive".
                prefsManager.subscriptionStatus = if (subscriptionEndDate == null) {
                    "ACTIVE".lowercase()
                } else {
                    "CANCELLED".lowercase()
                }
            }

            PlanInfo.FREE -> prefsManager.subscriptionStatus =
                "INACTIVE".lowercase()

            else -> prefsManager.subscriptionStatus =
                "INACTIVE".lowercase()
        }
    }

    companion object {
        const val TAG = "SubscriptionRepository"

        // Instance variable to ensure singleton behavior
        @Volatile
        private var _planInfoFlowInstance: MutableStateFlow<PlanInfo>? = null

        private fun getPlanInfoFlowInstance(prefsManager: AppPrefsManager): MutableStateFlow<PlanInfo> {
            // Double-checked locking: the volatile field lets later callers skip the lock, and the
            // second null check inside the lock stops two threads from each creating a flow.
            return _planInfoFlowInstance ?: synchronized(this) {
                _planInfoFlowInstance ?: run {
                    val initialPlanInfo = getPlanInfoFromUserTier(prefsManager)
                    MutableStateFlow(initialPlanInfo).also { _planInfoFlowInstance = it }
                }
            }
        }
        
        private fun getPlanInfoFromUserTier(prefsManager: AppPrefsManager): PlanInfo {
            // entries[index] throws when the stored int is outside the enum's range.
            val userTier = AppPrefsManager.UserTier.entries[prefsManager.userTier]
            return when (userTier) {
                AppPrefsManager.UserTier.FREE -> PlanInfo.FREE
                AppPrefsManager.UserTier.PRO_MONTHLY -> PlanInfo.PRO_MONTHLY
                AppPrefsManager.UserTier.PRO_ANNUAL -> PlanInfo.PRO_ANNUAL
                AppPrefsManager.UserTier.ULTRA_MONTHLY -> PlanInfo.ULTRA_MONTHLY
                AppPrefsManager.UserTier.ULTRA_ANNUAL -> PlanInfo.ULTRA_ANNUAL
            }
        }
    }
}
