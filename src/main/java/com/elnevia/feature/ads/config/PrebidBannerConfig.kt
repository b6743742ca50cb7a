/*
 * Bundles banner request settings into one immutable value: server URL, endpoint key, account and
 * config identifiers, three version or capability strings, two kotlin.time timeouts and privacy
 * settings.
 */
package com.elnevia.feature.ads.config

import com.elnevia.feature.ads.privacy.MobilePrivacyConfig
import com.elnevia.feature.ads.remote.PrebidEndpointKey
import kotlin.time.Duration

/**
 * Only the first ten parameters are required; clientContractId defaults to the same string as
 * MobileMeasurementConfig, clientAdsConfigVersion to null, and mobilePrivacy to a
 * default-constructed MobilePrivacyConfig.
 */
data class PrebidBannerConfig(
    val serverUrl: String,
    val endpointKey: PrebidEndpointKey,
    val accountId: String,
    val auctionSettingsId: String,
    val configId: String,
    val routeContractVersion: String,
    val bidderPolicyVersion: String,
    val privacyEnforcementCapability: String,
    val initialTimeout: Duration,
    val demandTimeout: Duration,
    val clientContractId: String = "android_ads_v4",
    val clientAdsConfigVersion: String? = null,
    val mobilePrivacy: MobilePrivacyConfig = MobilePrivacyConfig(),
)
