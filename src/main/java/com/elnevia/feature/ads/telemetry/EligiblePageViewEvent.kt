/*
 * Telemetry event for an eligible page view, with a fixed event type string and an OK status.
 */
package com.elnevia.feature.ads.telemetry

import com.elnevia.feature.ads.config.MobileMeasurementConfig

data class EligiblePageViewEvent(
    override val measurement: MobileMeasurementConfig,
    val pageViewId: String,
    override val identity: MeasurementEventIdentity = MeasurementEventIdentity(),
) : MobileAuctionTelemetryEvent {
    override val eventType = "eligible_free_map_page_view"
    override val status = MobileAuctionStatus.OK
}
