/*
 * Declares billing operations that use RevenueCat types: login and logout, attribute and
 * identifier handling, and offering, product and customer-info lookups. Most suspend calls wrap
 * their outcome in Result. hasActiveGooglePlaySubscription instead returns a plain Boolean.
 */
package com.elnevia.core.data.datasource

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.models.StoreProduct

interface BillingDataSource {
    suspend fun syncAttributes(): Result<Unit>
    fun collectDeviceIdentifiers()
    fun setAirshipChannelId(channelId: String)
    suspend fun fetchCurrentOffering(): Result<Offering>
    suspend fun fetchOfferingById(offeringId: String): Result<Offering>
    suspend fun fetchCustomerInfo(): Result<CustomerInfo>
    suspend fun hasActiveGooglePlaySubscription(productId: String): Boolean
    fun logout()
    suspend fun login(userId: String): Result<Unit>
    suspend fun fetchProducts(productIds: List<String>): Result<List<StoreProduct>>
    fun setAttributes(attributes: Map<String, String?>)
}
