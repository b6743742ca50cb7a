/*
 * Render outcomes for a Prebid bid, each carrying its lowercase wire string.
 */
package com.elnevia.feature.ads.telemetry

enum class MobilePrebidRenderOutcome(val wireName: String) {
    RENDERED("rendered"),
    NOT_SELECTED("not_selected"),
    FAILED("failed"),
    TIMEOUT("timeout"),
    INVALID_SIZE("invalid_size"),
}
