/*
 * Enumerates ad cancel reasons, each paired with a lowercase wireName string.
 */
package com.elnevia.feature.ads.telemetry

enum class AdCancelReason(val wireName: String) {
    PAUSED("paused"),
    DISPOSED("disposed"),
    EXPIRED("expired"),
    INELIGIBLE("ineligible"),
}
