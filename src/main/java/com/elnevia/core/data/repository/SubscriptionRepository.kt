package com.elnevia.core.data.repository

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.models.StoreProduct
import com.elnevia.core.data.model.PlanInfo
import com.elnevia.core.data.model.PlanPackage
import com.elnevia.core.data.model.UserSubscriptions
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for managing RevenueCat subscriptions and loading plans
 */
interface SubscriptionRepository {
    /**
     * Flow containing the current plan information
     * Emits updates when the plan changes
     */
    val planInfoFlow: Flow<PlanInfo?>

    /**
     * Updates the current plan information
     * @param planInfo The new plan information
     */
    fun updatePlanInfo(planInfo: PlanInfo)

    /**
     * Fetches subscriptions for the current user.
     */
    suspend fun fetchSubscription(ignoreError: Boolean = false): Result<UserSubscriptions?>

    /**
     * Fetches all available packages from RevenueCat offerings.
     */
    suspend fun fetchAvailablePackages(): Result<List<PlanPackage>>

    /**
     * Fetches product details by id from RevenueCat.
     */
    suspend fun fetchProducts(productIds: List<String>): Result<List<StoreProduct>>

    /**
     * Fetches current offering from RevenueCat.
     */
    suspend fun fetchCurrentOffering(): Result<com.revenuecat.purchases.Offering?>

    /**
     * Fetches an offering by id from RevenueCat.
     */
    suspend fun fetchOfferingById(offeringId: String): Result<com.revenuecat.purchases.Offering?>

    /**
     * Fetches customer info from RevenueCat.
     */
    suspend fun fetchCustomerInfo(): Result<CustomerInfo?>

    /**
     * Returns true if the user has an active Google Play subscription.
     */
    suspend fun hasActiveGooglePlaySubscription(): Boolean

    /**
     * Collects device identifiers for RevenueCat.
     */
    fun collectDeviceIdentifiers()

    /**
     * Called when the user logs out
     */
    fun onLogout()

    /**
     * Sets the user to the free plan
     */
    fun resetUserToFree()

    /**
     * Creates a new subscription for the current user with the given plan id.
     */
    suspend fun createNewSubscription(planId: Int): Result<Int>

    /**
     * Sets custom attributes
     */
    fun setAttributes(attributes: Map<String, String?>)

    /**
     * Sync attributes
     */
    suspend fun syncAttributes(): Result<Unit>

    /**
     * Set Airship Channel ID as Attributes
     */
    fun setAirshipChannelId(channelId: String)

    /**
     * Updates the user tier based on customer info
     */
    suspend fun updateUserTier(customerInfo: CustomerInfo)

    /**
     * Called when user logs in
     * @param userId The user ID to check subscriptions for
     */
    suspend fun onLogin(userId: String): Result<Unit>
}
