/*
 * Holds an encoded measurement request's endpoint, origin and body, plus a skipped-event count.
 */
package com.elnevia.feature.ads.telemetry

data class MobileMeasurementPayload(
    val endpoint: String,
    val origin: String,
    val body: String,
    val skippedEvents: Int,
)
