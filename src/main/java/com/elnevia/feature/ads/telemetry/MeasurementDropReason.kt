/*
 * Reasons measurement events get dropped, each carrying a lowercase wire name.
 */
package com.elnevia.feature.ads.telemetry

enum class MeasurementDropReason(val wireName: String) {
    QUEUE_FULL("queue_full"),
    NETWORK_ERROR("network_error"),
    HTTP_NON_2XX("http_non_2xx"),
    SERIALIZATION_ERROR("serialization_error"),
    MIXED("mixed"),
}
