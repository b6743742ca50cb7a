package com.elnevia.subscription.data.datasource

import com.elnevia.core.types.language.W3WRFC5646Language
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
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.path
import io.ktor.serialization.JsonConvertException
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class RemoteProAccountNetworkDataSource 
    constructor(
        private val httpClient: HttpClient
    ) : ProAccountNetworkDataSource {

    // Posts the phone number, platform and optional language as JSON and maps
    // the HTTP status to success or to the matching error handler.
    override suspend fun requestMessagingOTP(
        phoneNumber: String,
        platform: String,
        language: W3WRFC5646Language?,
    ): Result<Unit> = runCatching {
        try {
            val response = httpClient.post {
                method = HttpMethod.Post
                url { path("otp", "messaging") }
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("phone_number", phoneNumber)
                    put("platform", platform)
                    // A null language is sent as JSON null, not left out.
                    put("language", language?.code)
                })
            }
            val status = response.status.value
            // The value of this when is discarded, so a non-2xx status yields a failure only if
            // its handler throws.
            when {
                // The body of a 2xx response is never read.
                status in 200..299 -> Unit
                status == HttpStatusCode.BadRequest.value ||
                    status == HttpStatusCode.Forbidden.value ||
                    status == HttpStatusCode.NotFound.value ||
                    status == HttpStatusCode.Conflict.value -> handleCodedError(response)
                status == HttpStatusCode.TooManyRequests.value -> handleRateLimitError(response)
                status in 500..599 -> handleServerError(response)
                else -> handleGenericError(response)
            }
        } catch (e: CancellationException) {
            // Rethrown before the general catch so cancellation is never checked by
            // isNetworkException or rewrapped; runCatching still returns it as a failure.
            throw e
        } catch (e: Exception) {
            // Errors already typed by the handlers or by body conversion pass through unchanged.
            if (e is ApiException || e is RetryableException ||
                e is GenericHttpException || e is JsonConvertException
            ) {
                throw e
            }
            if (isNetworkException(e)) {
                // Only the message of the original exception is kept.
                throw NetworkException("Network connectivity error: " + e.message)
            }
            throw e
        }
    }

}
