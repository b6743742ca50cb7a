/*
 * Shows the RevenueCat paywall for a given offering and turns its purchase events into plain
 * callbacks. A single PaywallListener, kept across recompositions, forwards started, cancelled and
 * error events to the caller before the interface's default handling runs. It forwards completion
 * with the customer info and transaction, while dismissal goes through the options builder
 * instead.
 */
package com.elnevia.feature.subscription.ui.purchase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.ui.revenuecatui.Paywall
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener
import com.revenuecat.purchases.ui.revenuecatui.PaywallOptions

@Composable
fun PaywallScreen(
    offering: Offering? = null,
    onDismissRequest: () -> Unit,
    onPurchaseStarted: () -> Unit,
    onPurchaseCancelled: () -> Unit,
    onPurchaseCompleted: (CustomerInfo, StoreTransaction) -> Unit,
    onPurchaseError: (PurchasesError) -> Unit,
) {
    // With no remember keys, the listener built in the first composition is reused and keeps
    // calling the callbacks captured at that time.
    val listener =
        remember {
            object : PaywallListener {
                override fun onPurchaseStarted(rcPackage: Package) {
                    onPurchaseStarted()
                    super.onPurchaseStarted(rcPackage)
                }

                override fun onPurchaseCompleted(
                    customerInfo: CustomerInfo,
                    storeTransaction: StoreTransaction,
                ) {
                    onPurchaseCompleted(customerInfo, storeTransaction)
                }

                override fun onPurchaseCancelled() {
                    onPurchaseCancelled()
                    super.onPurchaseCancelled()
                }

                override fun onPurchaseError(error: PurchasesError) {
                    onPurchaseError(error)
                    super.onPurchaseError(error)
                }
            }
        }

    // Options are rebuilt on each composition, and a null offering is handed to setOffering
    // unchanged.
    Paywall(
        PaywallOptions
            .Builder(dismissRequest = onDismissRequest)
            .setOffering(offering)
            .setListener(listener)
            .build(),
    )
}
