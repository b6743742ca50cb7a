package com.elnevia.feature.ads.manager

/** Outcome of UMP consent collection; [canRequestAds] is the canonical ad-loading flag. */
internal data class ConsentResult(
    val canRequestAds: Boolean,
    val hasPersonalizedAdConsent: Boolean,
    val gdprApplies: Boolean,
    val hasGeoConsent: Boolean,
)
