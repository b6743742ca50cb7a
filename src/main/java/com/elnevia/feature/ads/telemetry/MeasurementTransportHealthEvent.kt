/*
 * Telemetry event counting measurement events dropped for one reason; its type is fixed, its
 * status is always OK, and its identity defaults to a new id and time.
 */
package com.elnevia.feature.ads.telemetry

import com.elnevia.feature.ads.config.MobileMeasurementConfig

data class MeasurementTransportHealthEvent(
    override val measurement: MobileMeasurementConfig,
    val reason: MeasurementDropReason,
    val droppedEventCount: Long,
    override val identity: MeasurementEventIdentity = MeasurementEventIdentity(),
) : MobileAuctionTelemetryEvent {
    override val eventType: String = "client_measurement_transport_health"
    override val status = MobileAuctionStatus.OK
}
