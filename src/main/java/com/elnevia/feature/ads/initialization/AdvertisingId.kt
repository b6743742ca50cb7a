package com.elnevia.feature.ads.initialization

/**
 * The device's Google advertising identifier, de-linked from the GMS SDK type.
 */
data class AdvertisingId(val id: String, val isLimitedAdTracking: Boolean)
