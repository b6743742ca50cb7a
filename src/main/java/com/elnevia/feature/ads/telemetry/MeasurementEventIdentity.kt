/*
 * Defaults give each instance a fresh app-prefixed UUID id and creation timestamp.
 */
package com.elnevia.feature.ads.telemetry

import java.util.UUID

data class MeasurementEventIdentity(
    val id: String = "app-${UUID.randomUUID()}",
    val occurredAtMs: Long = System.currentTimeMillis(),
)
