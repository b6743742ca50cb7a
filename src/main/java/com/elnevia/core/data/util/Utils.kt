/*
 * Maps the customer's "Pro" entitlement plan identifier to app-level plan values: a numeric plan
 * id, a PlanInfo, a package type, and offering data built from a matching store product. The
 * monthly identifier is one case, and both annual identifiers, trial included, share the other. A
 * missing entitlement or unknown identifier gives -1, FREE or null. Both toOfferingData overloads
 * first need a package type, then look for a Google store product whose base plan id equals the
 * entitlement's plan identifier, and convert it with the private StoreProduct extension.
 */
package com.elnevia.core.data.util

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.GoogleStoreProduct
import com.revenuecat.purchases.models.StoreProduct
import com.elnevia.core.data.model.OfferingData
import com.elnevia.core.data.model.PlanInfo

/**
 * The -1 fallback covers both a missing "Pro" entitlement and an unrecognised plan identifier.
 */
fun CustomerInfo.toPlanId(): Int = when (entitlements["Pro"]?.productPlanIdentifier) {
    "live-pro-monthly" -> 874854550
    "live-pro-annual", "live-pro-annual-trial" -> 574395388
    else -> -1
}

fun CustomerInfo.toPlanInfo(): PlanInfo = when (entitlements["Pro"]?.productPlanIdentifier) {
    "live-pro-monthly" -> PlanInfo.PRO_MONTHLY
    "live-pro-annual", "live-pro-annual-trial" -> PlanInfo.PRO_ANNUAL
    else -> PlanInfo.FREE
}

fun CustomerInfo.toPackageType(): PackageType? = when (entitlements["Pro"]?.productPlanIdentifier) {
    "live-pro-monthly" -> PackageType.MONTHLY
    "live-pro-annual", "live-pro-annual-trial" -> PackageType.ANNUAL
    else -> null
}

fun CustomerInfo.toOfferingData(offering: Offering?): OfferingData? {
    if (offering == null) return null
    // A null package type means there is no entitlement or the plan is unknown, so no product
    // could match.
    val packageType = toPackageType() ?: return null
    val entitlementProductId = entitlements["Pro"]?.productPlanIdentifier ?: return null
    // Products that are not GoogleStoreProduct cast to null and never match. No match also yields
    // null.
    return offering.availablePackages.firstOrNull { (it.product as? GoogleStoreProduct)?.basePlanId == entitlementProductId }?.product?.toOfferingData(packageType)
}

/**
 * Does the same matching as the overload above, over a plain product list instead of an offering's
 * packages.
 */
fun CustomerInfo.toOfferingData(products: List<StoreProduct>): OfferingData? {
    val packageType = toPackageType() ?: return null
    val entitlementProductId = entitlements["Pro"]?.productPlanIdentifier ?: return null
    return products.firstOrNull {
        (it as? GoogleStoreProduct)?.basePlanId == entitlementProductId
    }?.toOfferingData(packageType)
}

/**
 * A trial length is set only when the default option has more than one pricing phase, and it is
 * taken from the first phase with a zero price. The amount converts micros to units, so 4_990_000
 * becomes 4.99.
 */
@OptIn(com.revenuecat.purchases.InternalRevenueCatAPI::class)
private fun StoreProduct.toOfferingData(packageType: PackageType) = OfferingData(
    planSku = id,
    packageType = packageType,
    trialLengthDays = defaultOption?.pricingPhases?.takeIf { it.size > 1 }?.firstOrNull { it.price.amountMicros == 0L }?.billingPeriod?.valueInDays?.toInt(),
    amount = price.amountMicros.toDouble() / 1_000_000,
    currency = price.currencyCode
)
