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
import com.elnevia.subscription.data.dto.AvailablePlatformsResponseDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import io.ktor.serialization.JsonConvertException
import java.util.concurrent.CancellationException

/**
 * Every outcome, thrown errors included, comes back as a Result whose failure holds the exception
 * chosen below.
 */
class RemoteProAccountNetworkDataSource(
    private val httpClient: HttpClient
) : ProAccountNetworkDataSource {

    /**
     * Fetches the available platforms and maps failures to the matching network errors.
     */
    override suspend fun getAvailablePlatforms(): Result<AvailablePlatformsResponseDto> =
        runCatching {
            // The CancellationException clause must stay before the Exception clause, because it
            // is a subclass and would otherwise go through the mapping.
            try {
                val response = httpClient.get {
                    url { takeFrom(availablePlatformsUrl) }
                    contentType(ContentType.Application.Json)
                }

                val statusCode = response.status.value

                // Codes not listed here, such as 401 or any 3xx, fall through to the generic
                // handler.
                when {
                    // Success
                    statusCode in 200..299 -> {
                        // A JsonConvertException thrown while reading the body reaches the caller
                        // unchanged through the catch below.
                        response.body<AvailablePlatformsResponseDto>()
                    }

                    // Coded client errors
                    statusCode == HttpStatusCode.BadRequest.value ||
                        statusCode == HttpStatusCode.Forbidden.value ||
                        statusCode == HttpStatusCode.NotFound.value ||
                        statusCode == HttpStatusCode.Conflict.value -> {
                        handleCodedError(response)
                    }

                    // Rate limiting (429)
                    statusCode == HttpStatusCode.TooManyRequests.value -> {
                        handleRateLimitError<AvailablePlatformsResponseDto>(response)
                    }

                    // Server errors (5xx)
                    statusCode in 500..599 -> {
                        handleServerError<AvailablePlatformsResponseDto>(response)
                    }

                    // Other errors
                    else -> {
                        handleGenericError<AvailablePlatformsResponseDto>(response)
                    }
                }
            } catch (e: CancellationException) {
                throw e  // Rethrown unchanged so it is not mapped below
            } catch (e: Exception) {
                // Every branch rethrows. Only connectivity failures are replaced, and the new
                // exception keeps the original message but not the original exception as its
                // cause.
                when {
                    // Already our typed exceptions/errors - rethrow for Result to wrap
                    e is ApiException ||
                        e is RetryableException ||
                        e is GenericHttpException ||
                        e is JsonConvertException -> throw e

                    // Network connectivity issues
                    isNetworkException(e) -> throw NetworkException(
                        "Network connectivity error: ${e.message}"
                    )

                    // Let Result catch other unexpected errors
                    else -> throw e
                }
            }
        }
}
