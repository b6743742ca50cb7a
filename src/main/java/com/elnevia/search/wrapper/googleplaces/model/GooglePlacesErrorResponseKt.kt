@file:JvmName("GooglePlacesErrorResponseKt")

package com.elnevia.search.wrapper.googleplaces.model

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

/**
 * Maps a Places API error [HttpResponse] to a [GooglePlacesApiError].
 *
 * If the response body looks like the Places API error schema, the API-provided error code,
 * status and message are used as-is to preserve all detail. Otherwise the error is built
 * directly from the HTTP response's status code and description as a fallback.
 */
@Suppress("UnsafeCallOnNullableType")
internal suspend fun HttpResponse.toGooglePlacesApiError(): GooglePlacesApiError {
    // Any decode failure, such as a non-JSON body, becomes null instead of propagating.
    val apiErrorDetail = try {
        body<GooglePlacesErrorResponse>().error
    } catch (_: Exception) {
        null
    }
    return if (apiErrorDetail != null) {
        GooglePlacesApiError(apiErrorDetail.code, apiErrorDetail.status, apiErrorDetail.message)
    } else {
        // For example, a 404 with no parseable error gives code 404 and status "Not Found".
        GooglePlacesApiError(status.value, status.description, "Unexpected API error (HTTP ${status.value})")
    }
}
