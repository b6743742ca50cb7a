/*
 * Wraps the shared RevenueCat Purchases instance and the Play Billing client behind the
 * BillingDataSource interface. Suspend methods either call the library's await extensions inside
 * runCatching, so thrown errors come back as a failed Result, or bridge callback APIs with
 * suspendCoroutine, resuming the continuation from each callback branch. The only state the class
 * holds is the injected application context, which is used to build a fresh BillingClient for each
 * subscription check. All other calls go through Purchases.sharedInstance.
 */
package com.elnevia.core.data.datasource

import android.content.Context
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.awaitCustomerInfo
import com.revenuecat.purchases.awaitGetProducts
import com.revenuecat.purchases.awaitLogIn
import com.revenuecat.purchases.awaitOfferings
import com.revenuecat.purchases.awaitSyncAttributesAndOfferingsIfNeeded
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.models.StoreProduct
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BillingDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : BillingDataSource {

    /**
     * Each call queries the shared instance again, because this class keeps no cached copy.
     */
    override suspend fun fetchCustomerInfo(): Result<CustomerInfo> = runCatching {
        Purchases.sharedInstance.awaitCustomerInfo()
    }

    override suspend fun fetchProducts(productIds: List<String>): Result<List<StoreProduct>> = runCatching {
        Purchases.sharedInstance.awaitGetProducts(productIds)
    }

    /**
     * Turns the callback-based offerings fetch into a Result. A library error becomes a failure
     * that carries only the error's message. An id that getOffering can't find also becomes a
     * failure, with a message naming that id.
     */
    override suspend fun fetchOfferingById(offeringId: String): Result<Offering> = suspendCoroutine { continuation ->
        Purchases.sharedInstance.getOfferingsWith(
            onError = { error -> 
                continuation.resume(Result.failure(Exception(error.message)))
            },
            onSuccess = { offerings ->
                val offering = offerings.getOffering(offeringId)
                if (offering != null) {
                    continuation.resume(Result.success(offering))
                } else {
                    continuation.resume(
                        Result.failure(Exception("No offering found for id: $offeringId"))
                    )
                }
            }
        )
    }

    override suspend fun fetchCurrentOffering(): Result<Offering> = runCatching {
        // current is nullable, so when no current offering is set the cast throws and runCatching
        // turns that into a failed Result.
        Purchases.sharedInstance.awaitOfferings().current as Offering
    }

    override suspend fun login(userId: String): Result<Unit> = runCatching {
        Purchases.sharedInstance.awaitLogIn(userId)
    }

    /**
     * The call returns no result or error to the caller.
     */
    override fun logout() {
        Purchases.sharedInstance.logOut()
    }

    /**
     * Asks Play Billing directly, not RevenueCat, whether this device's account holds the given
     * subscription. A setup error, a query error or a disconnect all resolve to false, so false
     * means either no active subscription or that the answer is unknown.
     */
    override suspend fun hasActiveGooglePlaySubscription(productId: String): Boolean = suspendCoroutine { continuation ->
        val billingClient = com.android.billingclient.api.BillingClient.newBuilder(context)
            .setListener { _, _ -> }
            .enablePendingPurchases(
                com.android.billingclient.api.PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()

        billingClient.startConnection(object : com.android.billingclient.api.BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: com.android.billingclient.api.BillingResult) {
                if (billingResult.responseCode == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
                    val params = com.android.billingclient.api.QueryPurchasesParams.newBuilder()
                        .setProductType(com.android.billingclient.api.BillingClient.ProductType.SUBS)
                        .build()
                    
                    // Each call builds its own client, so the connection is closed as soon as the
                    // query returns.
                    billingClient.queryPurchasesAsync(params) { result, purchases ->
                        billingClient.endConnection()
                        if (result.responseCode == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
                            // A purchase counts only if it lists productId, is in the PURCHASED
                            // state and is still auto-renewing. A pending purchase therefore
                            // doesn't count, and neither does a cancelled subscription that is
                            // still in its paid period.
                            val hasActive = purchases.any { purchase ->
                                purchase.products.contains(productId) &&
                                purchase.purchaseState == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED &&
                                purchase.isAutoRenewing
                            }
                            continuation.resume(hasActive)
                        } else {
                            continuation.resume(false)
                        }
                    }
                } else {
                    // Setup failed, so the client is released before reporting false.
                    billingClient.endConnection()
                    continuation.resume(false)
                }
            }

            override fun onBillingServiceDisconnected() {
                billingClient.endConnection()
                continuation.resume(false)
            }
        })
    }

    override fun collectDeviceIdentifiers() {
        // Here we call the RevenueCat method to collect device identifiers
        Purchases.sharedInstance.collectDeviceIdentifiers()
    }

    override fun setAirshipChannelId(channelId: String) {
        Purchases.sharedInstance.setAirshipChannelID(channelId)
    }

    override fun setAttributes(attributes: Map<String, String?>) {
        // Here we call the RevenueCat method to set attributes
        Purchases.sharedInstance.setAttributes(attributes)
    }

    /**
     * Pushes attributes set through setAttributes to the backend and refreshes offerings when the
     * library decides this is needed. Any error comes back as a failed Result.
     */
    override suspend fun syncAttributes(): Result<Unit> = runCatching {
        Purchases.sharedInstance.awaitSyncAttributesAndOfferingsIfNeeded()
    }
}
