package com.elnevia.kmp.account.network.util

import com.elnevia.kmp.account.network.dto.ErrorDto
import com.elnevia.kmp.account.network.error.ApiException
import com.elnevia.kmp.account.network.error.AuthException
import com.elnevia.kmp.account.network.error.ConnectedPlatformsException
import com.elnevia.kmp.account.network.error.GenericHttpException
import com.elnevia.kmp.account.network.error.NetworkException
import com.elnevia.kmp.account.network.error.RateLimitedException
import com.elnevia.kmp.account.network.error.RetryableException
import com.elnevia.kmp.account.network.error.SavedLocationsApiException
import com.elnevia.kmp.account.network.error.ServerException
import com.elnevia.kmp.account.network.error.SubscriptionException

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.JsonConvertException
import io.ktor.util.reflect.typeInfo

import java.util.concurrent.CancellationException

/**
 * Utility for handling HTTP responses with parsing: `handleHttpResponse<T>(httpResponse)`.
 *
 * The API uses two error formats:
 * - **Coded errors** — typed [ErrorDto] with a `code` integer (400, 403, 404, 409 with body).
 * - **Generic errors** — no body or unrecognised body (404 HTML, 500, 503, other statuses).
 *
 * Usage:
 * ```
 * // Inside safeHttpCall or any suspending lambda that throws on failure:
 * handleHttpResponse<T>(rsp)
 * ```
 *
 * All errors are mapped to the matching typed [ApiException] subclass.
 *
 */

@Suppress("CyclomaticComplexMethod")
internal suspend inline fun <reified T> handleHttpResponse(response: HttpResponse): T {
    return when (response.status.value) {
        in 200..299 -> handleSuccessResponse<T>(response)
        // Only these statuses are parsed for the coded error envelope. All other statuses skip
        // body parsing.
        HttpStatusCode.BadRequest.value,
        HttpStatusCode.Forbidden.value,
        HttpStatusCode.NotFound.value,
        HttpStatusCode.Conflict.value,
        -> handleCodedError(response)
        // 429 has its own path so the retry hint survives instead of becoming a generic error.
        HttpStatusCode.TooManyRequests.value -> handleRateLimitError(response)
        in 500..599 -> handleServerError(response)
        else -> handleGenericError(response)
    }
}

/**
 * Wraps an HTTP call, catching connectivity exceptions and re-throwing them as
 * [NetworkException] so callers see a single typed error.
 *
 * @param httpCall the suspending HTTP call to execute
 * @throws NetworkException if a network connectivity error occurs
 * @throws Exception in the case of an unexpected error
 */
internal suspend fun <T> safeHttpCall(httpCall: suspend () -> T): T {
    // Cancellation must be caught before Exception, or it would be rewrapped as NetworkException
    // and stop propagating as cancellation.
    return try {
        httpCall()
    } catch (e: CancellationException) {
        throw e // Don't intercept cancellation
    } catch (e: Exception) {
        // Don't wrap our own exceptions or already-handled ones
        when (e) {
            is ApiException,
            is RetryableException,
            is GenericHttpException,
            // Let JsonConvertException propagate as-is
            is JsonConvertException,
            -> throw e
            else -> {
                // Only reached for exceptions not already typed above, so a mapped API error whose
                // message mentions "connection" is never reclassified as a network failure.
                if (isNetworkException(e)) {
                    throw NetworkException("Network connectivity error: ${e.message}")
                }
                throw e
            }
        }
    }
}

/**
 * Detects network connectivity failures (e.g., no internet, timeout) by the
 * exception's class name or message.
 *
 * @param exception the exception to check
 * @return true if the exception represents a network connectivity failure, false otherwise
 */
internal fun isNetworkException(exception: Exception): Boolean {
    // Compared by simple class name rather than by type. Anonymous classes have no simple name and
    // never match here.
    val type = exception::class.simpleName
    // Lowercasing makes the substring checks case-insensitive, and a null message becomes "",
    // which matches nothing. The checks are broad: "Connection reset" counts as a network failure.
    val msg = exception.message?.lowercase() ?: ""
    return type == "UnknownHostException" ||
        type == "ConnectException" ||
        type == "SocketTimeoutException" ||
        type == "NoRouteToHostException" ||
        msg.contains("unknown host") ||
        msg.contains("connection") ||
        msg.contains("network") ||
        msg.contains("offline") ||
        msg.contains("timed out") ||
        msg.contains("timeout")
}

//
// Success handling
//

/**
 * Reads the response body for a 2xx response.
 *
 * Unit return type is returned as Unit without parsing the body.
 *
 * @param response the HTTP response to deserialize
 * @return the deserialized body of type [T]
 * @throws NullPointerException if the response body is null
 * @throws JsonConvertException if the response body cannot be deserialized
 * @throws Exception in the case of an unexpected error
 */

internal suspend inline fun <reified T> handleSuccessResponse(response: HttpResponse): T {
    return when {
        // Unit is returned before the body is touched, so an empty body (e.g. 204) is never
        // deserialized.
        T::class == Unit::class -> Unit as T
        else -> {
            // typeInfo keeps the full generic type from the reified T, e.g. List<Foo>. A null body
            // fails the cast when T is non-nullable.
            response.call.bodyNullable(typeInfo<T>()) as T
        }
    }
}

//
// Coded errors — 400, 403, 404, 409
//

/**
 * Parses the API error envelope from the response body.
 *
 * @throws GenericHttpException if the response body cannot be parsed
 *
 */
internal suspend fun parseErrorDto(response: HttpResponse): ErrorDto = try {
    response.call.body<ErrorDto>()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    // Any parse failure becomes a GenericHttpException built from the status. It returns Nothing,
    // so the try expression still types as ErrorDto.
    handleGenericError(response)
}

/**
 * Attempts to parse the response body against the API error envelope and map
 * the error to a typed [ApiException] (or [GenericHttpException]) for all
 * known error codes (400, 403, 404, 409).
 *
 * If the body is empty or does not match the error envelope, it falls back
 * to [handleGenericError].
 *
 * @param response the HTTP response to deserialize
 *
 * - Known codes — [AuthException], [SubscriptionException], [ConnectedPlatformsException],
 *   [SavedLocationsApiException]
 * - Unknown code on 403 — `ForbiddenException`
 * - Fallback — [GenericHttpException] with HTTP status and description
 *
 * @throws ApiException for a recognised error
 * @throws GenericHttpException if the body cannot be parsed or the error is not recognised
 */
internal suspend fun handleCodedError(response: HttpResponse): Nothing {
    // Parse the error envelope for known errors.
    val error = parseErrorDto(response)

    // Known error hierarchies, checked in order: Auth → Subscription → Platforms → SavedLocations.
    AuthException.fromError(error)?.let { throw it }
    // The first matching family wins, which matters only if two families claim the same code.
    SubscriptionException.fromError(error)?.let { throw it }
    ConnectedPlatformsException.fromError(error)?.let { throw it }
    SavedLocationsApiException.fromError(error)?.let { throw it }

    // None of the typed error codes matched; fall back on the HTTP status
    if (response.status == HttpStatusCode.Forbidden) {
        // An unrecognised code on 403 still yields a typed Forbidden error carrying the body's
        // code and message.
        throw ApiException.ForbiddenException(error.messageCode, error.message)
    } else {
        // For 400, 404 and 409 with an unknown code, the body's message is dropped and only the
        // status is reported.
        handleGenericError(response)
    }
}

//
// Generic errors — no body, unrecognised body, or fallback status codes
//

/**
 * Throws a [GenericHttpException] built from the response status.
 * Used as a last resort when the error envelope cannot be parsed.
 *
 * @param response the HTTP response to extract the status code and description
 * @throws GenericHttpException in all cases
 */
internal fun handleGenericError(response: HttpResponse): Nothing {
    val code = response.status.value
    val message = response.status.description
    // For example, 404 gives "HTTP 404: Not Found".
    throw GenericHttpException(
        statusCode = code,
        message = "HTTP $code: $message",
    )
}

/**
 * Parses a 429 response and throws [RateLimitedException] carrying the
 * server-suggested `retry_after_seconds` from the body or `Retry-After` header.
 *
 * @param response the HTTP response to extract `retry_after_seconds` from
 * @throws RateLimitedException in all cases
 */
internal suspend fun handleRateLimitError(response: HttpResponse): Nothing {
    // The body is optional on 429, so a parse failure yields null rather than an error.
    val errorDto = try {
        response.call.body<ErrorDto>()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    // The body value takes precedence. The header is read only as whole seconds: "120" gives 120,
    // while a date-form value gives null.
    val retryAfterSeconds = errorDto?.retryAfterSeconds
        ?: response.headers["Retry-After"]?.toIntOrNull()
    // Falls back to the status text, e.g. "HTTP 429: Too Many Requests".
    val message = errorDto?.message ?: "HTTP 429: ${response.status.description}"

    throw RateLimitedException(retryAfterSeconds, message)
}

/**
 * Throws a [ServerException] for 5xx responses.
 *
 * @param response the HTTP response to extract the status code and description
 * @throws ServerException in all cases
 */
internal fun handleServerError(response: HttpResponse): Nothing = throw ServerException(
    statusCode = response.status.value,
    message = response.status.description,
)
