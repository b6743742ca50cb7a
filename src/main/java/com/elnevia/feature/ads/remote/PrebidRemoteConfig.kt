/*
 * Holds remote Prebid ad settings whose defaults leave bidding switched off, and derives readiness
 * from them. Readiness requires both flags and mobile privacy enabled, an endpoint key, nonblank
 * identifiers and versions, and one exact privacy capability string.
 */
package com.elnevia.feature.ads.remote

import com.elnevia.feature.ads.privacy.MobilePrivacyConfig
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

data class PrebidRemoteConfig(
    val enabled: Boolean = false,
    val endpointKey: PrebidEndpointKey? = null,
    val accountId: String? = null,
    val auctionSettingsId: String? = null,
    val configId: String? = null,
    val placementEnabled: Boolean = false,
    val routeContractVersion: String? = null,
    val bidderPolicyVersion: String? = null,
    val privacyEnforcementCapability: String? = null,
    val initialTimeout: Duration = 3.seconds,
    val demandTimeout: Duration = 1.seconds,
    val mobilePrivacy: MobilePrivacyConfig = MobilePrivacyConfig()
) {
    /**
     * A default instance is never ready because enabled starts false; a whitespace-only value such
     * as " " fails the blank check.
     */
    val ready: Boolean
        get() = enabled &&
            placementEnabled &&
            mobilePrivacy.enabled &&
            endpointKey != null &&
            listOf(accountId, auctionSettingsId, configId, routeContractVersion, bidderPolicyVersion).all { !it.isNullOrBlank() } &&
            privacyEnforcementCapability == "internal_pbs_bidder_privacy_v1"
}
