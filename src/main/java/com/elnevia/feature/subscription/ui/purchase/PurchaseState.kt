/*
 * Holds one immutable snapshot of paywall and purchase state, and every field has a default, so
 * PurchaseState() describes a hidden, idle paywall with nothing loaded.
 */
package com.elnevia.feature.subscription.ui.purchase

import com.revenuecat.purchases.Offering

data class PurchaseState(
    val isPaywallVisible: Boolean = false,
    val isPurchasing: Boolean = false,
    val offering: Offering? = null,
    val isOfferingReady: Boolean = false,
    val isPaywallApproved: Boolean = false,
    val isFromOnboarding: Boolean = false,
    val type: String? = null,
    val platform: String? = null,
    val triggerPlatform: String? = null,
    val oem: String? = null,
    val carBrand: String? = null,
    val carModel: String? = null,
    val isPostSignUp: Boolean = false,
    val isPro: Boolean = false
)
