/*
 * Lists auction outcome statuses, each paired with a fixed lowercase snake-case wireName string.
 */
package com.elnevia.feature.ads.telemetry

enum class MobileAuctionStatus(val wireName: String) {
    OK("ok"),
    NO_BID("no_bid"),
    TIMEOUT("timeout"),
    ERROR("error"),
    SKIPPED("skipped"),
    FALLBACK("fallback"),
    CANCELLED("cancelled"),
}
