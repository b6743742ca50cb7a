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
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import io.ktor.serialization.JsonConvertException
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class RemoteProAccountNetworkDataSource(
    private val httpClient: HttpClient,
) : ProAccountNetworkDataSource {

    // Verifies a messaging OTP for a phone number and maps the HTTP status to success or the matching error.
    override suspend fun verifyMessagingOTP(
        phoneNumber: String,
        platform: String,
        otp: String
    ): Result<Unit> = runCatching {
        try {
            val response: HttpResponse = httpClient.post {
                method = HttpMethod.Post
                url { appendPathSegments("phone", "verify-otp") }
                contentType(ContentType.Application.Json)
                // The body keys are snake_case.
                setBody(buildJsonObject {
                    put("phone_number", phoneNumber)
                    put("platform", platform)
                    put("otp", otp)
                })
            }
            // 400, 403, 404 and 409 share coded-error handling; 429 gets rate-limit handling; any
            // other non-2xx status, including 3xx, goes to the generic handler.
            when (response.status.value) {
                in 200..299 -> Unit
                HttpStatusCode.BadRequest.value -> handleCodedError(response)
                HttpStatusCode.Forbidden.value -> handleCodedError(response)
                HttpStatusCode.NotFound.value -> handleCodedError(response)
                HttpStatusCode.Conflict.value -> handleCodedError(response)
                HttpStatusCode.TooManyRequests.value -> handleRateLimitError(response)
                in 500..599 ->
                    handleServerError(response)

                else -> handleGenericError(response)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic catch so it is never wrapped as a
            // NetworkException; runCatching still records it as the failure result.
            throw e
        } catch (e: Exception) {
            // Typed errors and JSON conversion failures pass through unchanged so the failed
            // Result carries their original type.
            when (e) {
                is ApiException,
                is RetryableException,
                is GenericHttpException,
                is JsonConvertException -> throw e

                else -> {
                    // Only connectivity failures are rewrapped, keeping the original message in
                    // the text; every other exception falls through to the rethrow below.
                    if (isNetworkException(e)) {
                        throw NetworkException(
                            message = "Network connectivity error: ${e.message}"
                        )
                    }
                    throw e
                }
            }
        }
    }

}
