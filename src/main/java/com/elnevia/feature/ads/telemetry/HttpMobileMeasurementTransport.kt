/*
 * Sends one measurement JSON body as a blocking HTTP POST and throws when delivery fails. I/O
 * problems surface as IOException, and a status outside 200..299 surfaces as
 * MobileMeasurementHttpFailure.
 */
package com.elnevia.feature.ads.telemetry

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlin.jvm.Throws

class HttpMobileMeasurementTransport @Inject constructor() : MobileMeasurementTransport {
    @Throws(IOException::class)
    override fun post(endpoint: String, origin: String, body: String) {
        val connection = URL(endpoint).openConnection() as HttpURLConnection

        try {
            connection.apply {
                requestMethod = "POST"
                // Both timeouts are 2 seconds, so a stalled endpoint ends in a timeout IOException
                // instead of blocking the caller.
                connectTimeout = 2_000
                readTimeout = 2_000
                doOutput = true
                setRequestProperty("Content-Type", "application/json; charset=utf-8")
                setRequestProperty("Origin", origin)
                setRequestProperty("X-W3W-App-Platform", "android_app")
            }
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            // Reading responseCode sends the request and waits for the reply.
            val responseCode = connection.responseCode
            if (responseCode !in 200..299) {
                throw MobileMeasurementHttpFailure(connection.responseCode)
            }
            connection.inputStream?.close()
        } finally {
            // Runs after success and failure alike.
            connection.disconnect()
        }
    }
}
