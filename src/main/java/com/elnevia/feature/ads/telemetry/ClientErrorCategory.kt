package com.elnevia.feature.ads.telemetry

/**
 * Allowlisted failure categories, each with the name it is sent under.
 */
enum class ClientErrorCategory(val wireName: String) {
    /**
     * The wire names are the values sent, so changing a string changes what telemetry receives.
     */
    NO_FILL("no_fill"),
    NETWORK_ERROR("network_error"),
    INVALID_REQUEST("invalid_request"),
    SDK_INTERNAL_ERROR("sdk_internal_error"),
    TIMEOUT("timeout"),
    CANCELLED("cancelled"),
    UNKNOWN_ERROR("unknown_error"),

    // Prebid creative render verdicts.
    PREBID_RENDER_FAILED("prebid_render_failed"),
    PREBID_RENDER_TIMEOUT("prebid_render_timeout"),
    PREBID_RENDER_INVALID_SIZE("prebid_render_invalid_size"),
    PREBID_RENDER_STALE("prebid_render_stale"),
}
