/*
 * Contract that encodes a list of telemetry events into one nullable payload.
 */
package com.elnevia.feature.ads.telemetry

interface MobileMeasurementEncoder {
    fun encode(events: List<MobileAuctionTelemetryEvent>): MobileMeasurementPayload?
}
