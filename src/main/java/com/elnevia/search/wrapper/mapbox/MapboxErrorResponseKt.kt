@file:JvmName("MapboxErrorResponseKt")

package com.elnevia.search.wrapper.mapbox

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

/**
 * Parses the Mapbox error-response body (`{ "message": { "error": "..." } }`)
 * into a [MapboxApiError]. Falls back to a generic message on parse failure.
 */
internal suspend fun HttpResponse.toMapboxApiError(): MapboxApiError {
    // Any decode failure yields null instead of throwing, so the status fallback applies.
    val message = try {
        call.body<MapboxErrorResponse>().message.error
    } catch (_: Exception) {
        null
    }
    // Example: HTTP 503 with an unreadable body gives "Unexpected API error (HTTP 503)".
    return MapboxApiError(status.value, message ?: "Unexpected API error (HTTP ${status.value})")
}
