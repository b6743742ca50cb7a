/*
 * Events and requests the purchase flow handles: setup with optional context strings, login
 * success, dismissal, each purchase stage, and a request to fetch an offering by a chosen
 * strategy.
 */
package com.elnevia.feature.subscription.ui.purchase

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction

sealed class PurchaseAction {

    /**
     * Every field has a default, so a bare Initialize() is valid.
     */
    data class Initialize(
        val type: String? = null,
        val platform: String? = null,
        val triggerPlatform: String? = null,
        val oem: String? = null,
        val carBrand: String? = null,
        val carModel: String? = null,
        val isPostSignUp: Boolean = false,
    ) : PurchaseAction()

    object OnLoginSuccess : PurchaseAction()

    object OnDismissRequest : PurchaseAction()

    object OnPurchaseStarted : PurchaseAction()

    /**
     * Carries no PurchasesError, unlike the PaywallScreen error callback.
     */
    object OnPurchaseError : PurchaseAction()

    object OnPurchaseCancelled : PurchaseAction()

    data class OnPurchaseCompleted(
        val customerInfo: CustomerInfo,
        val storeTransaction: StoreTransaction,
    ) : PurchaseAction()

    data class FetchOffering(
        val strategy: OfferingFetchStrategy,
    ) : PurchaseAction()
}
