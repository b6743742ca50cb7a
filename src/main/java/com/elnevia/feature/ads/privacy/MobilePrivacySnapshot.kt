package com.elnevia.feature.ads.privacy

import com.elnevia.feature.ads.consent.PrebidPrivacyMode

/** Immutable advertising state for one generation. */
data class MobilePrivacySnapshot(
    val generation: Long,
    val signals: MobilePrivacySignals,
    val config: MobilePrivacyConfig,
    val active: Boolean,
    val adsAllowed: Boolean = true,
    val auctionUrl: String? = null,
) {
    /**
     * Policy decision that does not depend on whether the SDK is active and enabled.
     */
    val policyAllowed: Boolean get() = adsAllowed && signals.auctionAllowed
    /**
     * Ignores active and config.enabled, so this can be true while storageAllowed is false.
     */
    val policyStorageAllowed: Boolean get() = policyAllowed && signals.storageAllowed
    /**
     * Bidding requires ads to be allowed, an active and enabled SDK, and
     * privacy signals that permit an auction.
     */
    val auctionAllowed: Boolean get() = adsAllowed && active && config.enabled &&
        signals.auctionAllowed
    val storageAllowed: Boolean get() = auctionAllowed && signals.storageAllowed
    val advertisingIdAllowed: Boolean get() = auctionAllowed && config.advertisingIdEnabled &&
        signals.hostIdentityAllowed
    val nativeHandleAllowed: Boolean get() = auctionAllowed && config.nativeHandleEnabled &&
        signals.hostIdentityAllowed
    /**
     * Requires both the advertising ID and native handle permissions, the config flag, and ID5
     * consent under GDPR.
     */
    val id5Allowed: Boolean get() = advertisingIdAllowed && nativeHandleAllowed &&
        config.id5Enabled && signals.id5Allowed

    /**
     * Follows the storage permission, so an inactive or disabled SDK always reports
     * CONTEXTUAL_NO_STORAGE.
     */
    val mode: PrebidPrivacyMode
        get() = if (storageAllowed) PrebidPrivacyMode.MARKETING_ALLOWED
        else PrebidPrivacyMode.CONTEXTUAL_NO_STORAGE

    override fun toString(): String =
        "MobilePrivacySnapshot(generation=$generation,auction=$auctionAllowed," +
            "storage=$storageAllowed,identifier=$advertisingIdAllowed)"
}
