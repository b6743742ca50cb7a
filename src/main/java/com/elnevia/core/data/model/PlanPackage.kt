/*
 * Pairs a store product with its PlanInfo and display pricing; per-month price and savings are
 * null when absent.
 */
package com.elnevia.core.data.model

data class PlanPackage(
    val productId: String,
    val planInfo: PlanInfo,
    val price: String,
    val formattedPricePerMonth: String? = null,
    val amountMicros: Long,
    val savingsPercentage: Int? = null
)
