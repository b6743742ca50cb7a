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
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.serialization.JsonConvertException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.concurrent.CancellationException

class RemoteProAccountNetworkDataSource(
    private val httpClient: HttpClient
) : ProAccountNetworkDataSource {

    /*
     * Disconnects a messaging platform from the user's phone number
     * @param phoneNumber The phone number connected to the messaging platform.
     * @param platform The messaging platform to disconnect.
     * @return success if disconnection was successful, otherwise a failure holding the error
     */
    override suspend fun disconnectMessagingPlatform(
        phoneNumber: String,
        platform: String
    ): Result<Unit> = runCatching {
        // Failures are sorted here before runCatching turns them into a failed Result, so callers
        // never see an exception thrown from this method.
        try {
            val response = httpClient.post {
                url { disconnectMessagingPlatformUrl() }
                contentType(ContentType.Application.Json)
                setBody(
                    buildJsonObject {
                        // The request body uses snake_case keys, such as {"phone_number": ...,
                        // "platform": ...}.
                        put("phone_number", phoneNumber)
                        put("platform", platform)
                    }
                )
            }

            // Any 2xx status counts as success. 400, 403, 404 and 409 share coded-error handling,
            // 429 uses rate-limit handling, and other non-5xx statuses fall to generic handling.
            when (response.status.value) {
                in 200..299 -> {
                    Unit
                }

                HttpStatusCode.BadRequest.value -> {
                    response.handleCodedError()
                }

                HttpStatusCode.Forbidden.value -> {
                    response.handleCodedError()
                }

                HttpStatusCode.NotFound.value -> {
                    response.handleCodedError()
                }

                HttpStatusCode.Conflict.value -> {
                    response.handleCodedError()
                }

                HttpStatusCode.TooManyRequests.value -> {
                    response.handleRateLimitError()
                }

                in 500..599 -> {
                    response.handleServerError()
                }

                else -> {
                    response.handleGenericError()
                }
            }
        } catch (exception: Exception) {
            // Cancellation and the typed errors raised while handling the response are rethrown
            // unchanged, so they are not relabelled as connectivity failures below.
            when (exception) {
                is CancellationException -> throw exception
                is ApiException, is RetryableException, is GenericHttpException, is JsonConvertException -> throw exception
            }
            // Only connectivity failures become NetworkException, keeping the original message.
            // Anything else is rethrown as-is.
            if (exception.isNetworkException()) {
                throw NetworkException("Network connectivity error: ${exception.message}")
            } else {
                throw exception
            }
        }
    }
}
