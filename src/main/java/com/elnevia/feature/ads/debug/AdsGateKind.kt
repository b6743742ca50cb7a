package com.elnevia.feature.ads.debug

/** Identifies a row of the prebid gate checklist; [AdsGateCheck] pairs the enum with a value. */
enum class AdsGateKind {
    /**
     * Declared in the order prebidGate adds its checklist rows.
     */
    OVERRIDE,
    CONTRACT,
    ADS_ENABLED,
    BANNERS_ENABLED,
    REFRESH_MODE,
    PREBID_ENABLED,
    PLACEMENT_ENABLED,
    ENDPOINT,
    PREBID_READY,
    POLICY_LIVE,
    OUTER_ARMS,
}
