/*
 * Bundles one Prebid banner request's identifiers, contract and policy versions, privacy mode,
 * optional privacy snapshot and refresh settings.
 */
package com.elnevia.feature.ads.prebid

import com.elnevia.feature.ads.consent.PrebidPrivacyMode
import com.elnevia.feature.ads.privacy.MobilePrivacySnapshot
import java.util.UUID

/**
 * Each construction without an auctionId gets a fresh "app-"-prefixed random UUID, but copy()
 * keeps the existing auctionId.
 */
data class PrebidRequestContext(
    val auctionId: String = "app-${UUID.randomUUID()}",
    val routeId: String,
    val clientContractId: String = "android_ads_v4",
    val routeContractVersion: String,
    val bidderPolicyVersion: String,
    val privacyEnforcementCapability: String,
    val privacyMode: PrebidPrivacyMode,
    val synthetic: Boolean,
    val opportunity: BannerRequestContext = BannerRequestContext.initial(),
    val gpid: String,
    val refreshEnabled: Boolean = false,
    val refreshIntervalSeconds: Int = 30,
    val maxRefreshCount: Int? = null,
    val mobilePrivacy: MobilePrivacySnapshot? = null,
)
