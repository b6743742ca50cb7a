/*
 * Downloads the ads remote config document as UTF-8 text and wraps every failure in a Result
 * instead of throwing. fetch validates the URL, opens one uncached connection, requires HTTP 200,
 * checks the declared length, then reads the body through readAtMost under the same byte cap. The
 * connection is always disconnected in finally.
 */
package com.elnevia.feature.ads.remote

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

/**
 * Fetches the ads remote config document over HttpURLConnection.
 */
class HttpAdsConfigFetcher(
    private val configUrl: () -> String,
    private val allowCleartext: Boolean,
) : AdsConfigFetcher {

    /**
     * Without an explicit flag, only https URLs are accepted.
     */
    constructor(configUrl: () -> String) : this(configUrl, false)

    override suspend fun fetch(): Result<String> = runCatching {
        val url = configUrl()
        check(url.isNotBlank()) { "Ads remote config URL not configured" }
        // Rejecting a disallowed scheme here means no connection is ever opened for it.
        check(isTransportAllowed(URL(url))) { "Ads remote config URL must use HTTPS" }

        val connection = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = CONNECT_TIMEOUT_MS
            readTimeout = READ_TIMEOUT_MS
            // With redirects off, a 3xx response fails the HTTP_OK check below.
            instanceFollowRedirects = false
            useCaches = false
            setRequestProperty("Cache-Control", "no-cache")
            setRequestProperty("Pragma", "no-cache")
        }
        try {
            val statusCode = connection.responseCode
            check(statusCode == HttpURLConnection.HTTP_OK) {
                "Ads remote config fetch failed: HTTP $statusCode"
            }
            // Redirects are not followed, but the final URL is still checked for transport.
            check(isTransportAllowed(connection.url)) { "Ads remote config URL must use HTTPS" }
            // A value of -1 means the length is unknown, so this passes and readAtMost enforces
            // the cap while reading.
            val contentLength = connection.contentLengthLong
            check(contentLength == -1L || contentLength <= MAX_RESPONSE_BYTES) {
                "Ads remote config response exceeds $MAX_RESPONSE_BYTES bytes"
            }
            connection.inputStream.use { stream ->
                String(
                    stream.readAtMost(MAX_RESPONSE_BYTES),
                    StandardCharsets.UTF_8,
                )
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun isTransportAllowed(url: URL): Boolean =
        allowCleartext || url.protocol.equals("https", ignoreCase = true)

    private companion object {
        const val CONNECT_TIMEOUT_MS = 10_000
        const val READ_TIMEOUT_MS = 15_000
        const val MAX_RESPONSE_BYTES = 256 * 1024
    }
}

/**
 * Fails as soon as the running total passes maxBytes; with the 262,144-byte cap, a 262,145-byte
 * body throws while a body of exactly 262,144 bytes is returned.
 */
private fun InputStream.readAtMost(maxBytes: Int): ByteArray {
    val output = ByteArrayOutputStream()
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    var total = 0
    while (true) {
        val read = read(buffer)
        if (read == -1) return output.toByteArray()
        total += read
        check(total <= maxBytes) { "Ads remote config response exceeds $maxBytes bytes" }
        output.write(buffer, 0, read)
    }
}
