/*
 * Lists fallback reasons, each with a snake_case wireName. They span placement, size, config,
 * privacy and policy checks; Prebid initialisation, no-bid, timeout and error outcomes; and GAM
 * refresh and no-response cases.
 */
package com.elnevia.feature.ads.telemetry

enum class AdFallbackReason(val wireName: String) {
    PLACEMENT_DISABLED("placement_disabled"),
    NO_SUPPORTED_SIZE("no_supported_size"),
    PREBID_CONFIG_UNAVAILABLE("prebid_config_unavailable"),
    PRIVACY_MODE_UNAVAILABLE("privacy_mode_unavailable"),
    ROUTE_SIZE_MISMATCH("route_size_mismatch"),
    POLICY_UNAVAILABLE("policy_unavailable"),
    PREBID_INITIALISATION_FAILED("prebid_initialisation_failed"),
    PREBID_NO_BID("prebid_no_bid"),
    PREBID_TIMEOUT("prebid_timeout"),
    PREBID_ERROR("prebid_error"),
    UNSAFE_GAM_REFRESH("unsafe_gam_refresh"),
    GAM_NO_RESPONSE("gam_no_response"),
}
