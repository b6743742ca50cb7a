/*
 * Purchasable plan data with a RevenueCat package type; the trial length, amount and currency may
 * be null.
 */
package com.elnevia.core.data.model

import com.revenuecat.purchases.PackageType

data class OfferingData(
    val planSku: String,
    val packageType: PackageType,
    val trialLengthDays: Int?,
    val amount: Double?,
    val currency: String?
)
