package com.elnevia.feature.ads.telemetry

import java.io.IOException

/** Sends encoded measurement batches to their endpoint. */
fun interface MobileMeasurementTransport {
    /**
     * Posts a serialized measurement batch; an IOException signals that the request failed.
     */
    @Throws(IOException::class)
    fun post(endpoint: String, origin: String, body: String)
}
