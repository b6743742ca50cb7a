package com.elnevia.feature.ads.telemetry

import com.elnevia.feature.ads.config.MobileMeasurementConfig

/** Auction telemetry event with its identity, measurement config and status. */
sealed interface MobileAuctionTelemetryEvent {
    val eventType: String
    val identity: MeasurementEventIdentity
    /**
     * Each event carries its own config, so events in one batch may differ.
     */
    val measurement: MobileMeasurementConfig
    val status: MobileAuctionStatus
}
