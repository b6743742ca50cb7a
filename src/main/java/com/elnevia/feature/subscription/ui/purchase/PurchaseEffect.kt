/*
 * Defines a closed set of one-shot purchase outcomes: only ShowError carries data, a PaywallError,
 * while the other four are singletons.
 */
package com.elnevia.feature.subscription.ui.purchase

sealed class PurchaseEffect {
    object ClosePaywall : PurchaseEffect()
    object PurchaseSuccess : PurchaseEffect()
    object PurchaseCancelled : PurchaseEffect()
    object NavigateToLogin : PurchaseEffect()
    data class ShowError(val paywallError: PaywallError) : PurchaseEffect()
}
