// Stand-in for RevenueCat and Google Play Billing behind the app's BillingDataSource, for runs where
// Purchases cannot be configured (no store, no network): it serves the "pro_annual" and
// "pro_annual_trial" offerings built from RevenueCat's own TestStoreProduct models, knows no customer
// and no purchase, and so answers unpaid. Nothing here can grant Pro.
package com.elnevia.stubs.billing

import com.elnevia.core.data.datasource.BillingDataSource
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.TestStoreProduct

class StandInBillingDataSource : BillingDataSource {
    private val attributes = mutableMapOf<String, String?>()
    var appUserId: String? = null
        private set

    private val products: List<StoreProduct> = listOf(
        TestStoreProduct(
            "live-pro-monthly", "Pro monthly", "Pro monthly", "Pro, billed monthly",
            Price("£2.99", 2_990_000, "GBP"), Period(1, Period.Unit.MONTH, "P1M"),
        ),
        TestStoreProduct(
            "live-pro-annual", "Pro annual", "Pro annual", "Pro, billed yearly",
            Price("£24.99", 24_990_000, "GBP"), Period(1, Period.Unit.YEAR, "P1Y"),
        ),
    )

    private fun offering(id: String) = Offering(
        id, "Pro", emptyMap(),
        listOf(
            Package("\$rc_monthly", PackageType.MONTHLY, products[0], id),
            Package("\$rc_annual", PackageType.ANNUAL, products[1], id),
        ),
    )

    override suspend fun syncAttributes(): Result<Unit> = Result.success(Unit)
    override fun collectDeviceIdentifiers() = Unit
    override fun setAirshipChannelId(channelId: String) { attributes["\$airshipChannelId"] = channelId }
    override fun setAttributes(attributes: Map<String, String?>) { this.attributes.putAll(attributes) }

    override suspend fun fetchCurrentOffering(): Result<Offering> = Result.success(offering("pro_annual"))

    override suspend fun fetchOfferingById(offeringId: String): Result<Offering> =
        if (offeringId == "pro_annual" || offeringId == "pro_annual_trial") Result.success(offering(offeringId))
        else Result.failure(Exception("No offering found for id: $offeringId"))

    /** No store account, so no customer record exists to report. */
    override suspend fun fetchCustomerInfo(): Result<CustomerInfo> =
        Result.failure(IllegalStateException("Billing is not available"))

    override suspend fun hasActiveGooglePlaySubscription(productId: String): Boolean = false

    override fun logout() { appUserId = null }

    override suspend fun login(userId: String): Result<Unit> {
        appUserId = userId
        return Result.success(Unit)
    }

    override suspend fun fetchProducts(productIds: List<String>): Result<List<StoreProduct>> =
        Result.success(products.filter { it.id in productIds })
}
