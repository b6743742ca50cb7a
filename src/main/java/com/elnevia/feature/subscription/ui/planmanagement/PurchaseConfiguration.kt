/*
 * Bundles what a plan-change purchase needs: the target package, the product being replaced and a
 * Google Play replacement mode.
 */
package com.elnevia.feature.subscription.ui.planmanagement

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.models.GoogleReplacementMode

data class PurchaseConfiguration(
    val targetPackage: Package,
    val oldProductId: String,
    val replacementMode: GoogleReplacementMode
)
