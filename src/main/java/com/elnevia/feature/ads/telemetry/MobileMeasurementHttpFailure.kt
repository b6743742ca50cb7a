package com.elnevia.feature.ads.telemetry

/** HTTP failure raised without embedding the measurement endpoint or response body. */
class MobileMeasurementHttpFailure(code: Int) : RuntimeException("HTTP $code")
