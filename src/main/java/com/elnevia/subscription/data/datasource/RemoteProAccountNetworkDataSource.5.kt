package com.elnevia.subscription.data.datasource

import com.elnevia.kmp.account.network.error.ApiException
import com.elnevia.kmp.account.network.error.GenericHttpException
import com.elnevia.kmp.account.network.error.NetworkException
import com.elnevia.kmp.account.network.error.RetryableException
import com.elnevia.kmp.account.network.util.handleCodedError
import com.elnevia.kmp.account.network.util.handleGenericError
import com.elnevia.kmp.account.network.util.handleRateLimitError
import com.elnevia.kmp.account.network.util.handleServerError
import com.elnevia.kmp.account.network.util.isNetworkException
import com.elnevia.subscription.data.dto.ConnectedPlatformsResponseDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import io.ktor.serialization.JsonConvertException
import java.util.concurrent.CancellationException

/**
 * Never throws: every outcome, including cancellation and errors that are not Exceptions, comes
 * back as a Result.
 */
class RemoteProAccountNetworkDataSource(
    private val httpClient: HttpClient
) : ProAccountNetworkDataSource {

    // HTTP response codes
    private companion object {
        const val HTTP_SUCCESS_MIN = 200
        const val HTTP_SUCCESS_MAX = 299
        const val HTTP_SERVER_ERROR_MIN = 500
        const val HTTP_SERVER_ERROR_MAX = 599
    }

    override suspend fun getConnectedPlatforms(): Result<ConnectedPlatformsResponseDto> {
        return try {
            val response = httpClient.get {
                url { appendPathSegments("connected-platforms") }
                contentType(ContentType.Application.Json)
            }

            // 2xx is tried first. Codes not listed, such as 401 or 3xx, fall to the generic
            // handler.
            when (response.status.value) {
                in HTTP_SUCCESS_MIN..HTTP_SUCCESS_MAX -> {
                    // If the body cannot be decoded into the DTO, the thrown exception is caught
                    // below and returned unchanged.
                    val dto: ConnectedPlatformsResponseDto = response.body()
                    Result.success(dto)
                }

                HttpStatusCode.BadRequest.value,
                HttpStatusCode.Forbidden.value,
                HttpStatusCode.NotFound.value,
                HttpStatusCode.Conflict.value -> {
                    // These are API-level errors with structured response: 400, 403, 404, 409
                    handleCodedError(response)
                }

                HttpStatusCode.TooManyRequests.value -> {
                    // Rate limiting: 429
                    handleRateLimitError(response)
                }

                in HTTP_SERVER_ERROR_MIN..HTTP_SERVER_ERROR_MAX -> {
                    // Server errors: 5xx
                    handleServerError(response)
                }

                else -> {
                    // Unexpected errors
                    handleGenericError(response)
                }
            }

        } catch (e: CancellationException) {
            // Must come before the Exception catch, since CancellationException is an Exception
            // and could otherwise be wrapped as a network error.
            Result.failure(e)
        } catch (e: Exception) {
            // Use the KMP helper to identify platform-specific network errors
            when {
                // These types are returned as thrown, so callers can still match on them.
                e is ApiException ||
                        e is RetryableException ||
                        e is GenericHttpException ||
                        e is JsonConvertException -> {
                    // Pass our curated errors through without modification
                    Result.failure(e)
                }

                isNetworkException(e) -> {
                    // Only the message is kept; the original exception is not attached as a cause.
                    Result.failure(NetworkException("Network connectivity error: ${e.message}"))
                }

                else -> {
                    // Unknown exceptions are passed through as they are
                    Result.failure(e)
                }
            }
        } catch (e: Throwable) {
            // Covers Throwables that are not Exceptions, such as Errors.
            Result.failure(e)
        }
    }
}
