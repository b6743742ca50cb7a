package com.elnevia.feature.ads.telemetry

/** Records mobile auction telemetry events. */
interface MobileAuctionTelemetry {
    fun record(event: MobileAuctionTelemetryEvent)
}
