/*
 * Names the ad funnel stages, each with a wireName. The GAM stages spell out google_ad_manager in
 * full, unlike their constant names.
 */
package com.elnevia.feature.ads.telemetry

enum class AdFunnelStage(val wireName: String) {
    OPPORTUNITY_RESULT("ad_opportunity_result"),
    AUCTION_REQUEST("auction_request"),
    AUCTION_RESULT("auction_result"),
    FALLBACK_TO_GAM("fallback_to_google_ad_manager"),
    GAM_TARGETING_SENT("google_ad_manager_targeting_sent"),
    GAM_SLOT_LOADED("google_ad_manager_slot_loaded"),
    CLIENT_IMPRESSION_OBSERVED("client_impression_observed"),
}
