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
import com.elnevia.subscription.data.dto.DeviceCodeDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.serialization.JsonConvertException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.concurrent.CancellationException

class RemoteProAccountNetworkDataSource constructor(
    private val httpClient: HttpClient,
) : ProAccountNetworkDataSource {

    /**
     * Requests a device code from the pro accounts API, checks the HTTP status
     * and maps any failure to a failed result.
     */
    override suspend fun requestDeviceCode(platform: String, deviceName: String): Result<DeviceCodeDto> {
        // Every exception thrown below, including those from the status handlers and the rethrows
        // in the catch blocks, ends up as a failed Result.
        return runCatching {
            try {
                // The body is decoded into DeviceCodeDto only after the status check; a payload
                // that does not match throws JsonConvertException, which passes through unchanged.
                httpClient
                    .post {
                        url("pro/devices/authorize")
                        contentType(ContentType.Application.Json)
                        setBody(
                            buildJsonObject {
                                put("platform", platform)
                                put("device_name", deviceName)
                            }
                        )
                    }
                    .also { httpResponse ->
                        when (httpResponse.status.value) {
                            in 200..299 -> Unit
                            HttpStatusCode.BadRequest.value,
                            HttpStatusCode.Forbidden.value,
                            HttpStatusCode.NotFound.value,
                            HttpStatusCode.Conflict.value -> handleCodedError(httpResponse)
                            HttpStatusCode.TooManyRequests.value -> handleRateLimitError(httpResponse)
                            in 500..599 -> handleServerError(httpResponse)
                            else -> handleGenericError(httpResponse)
                        }
                    }
                    .body()
            } catch (e: CancellationException) {
                // Rethrown before the general Exception branch so cancellation is never reported
                // as a connectivity error.
                throw e
            } catch (e: Exception) {
                // Already-mapped API errors pass through unchanged
                if (e is ApiException || e is RetryableException ||
                    e is GenericHttpException || e is JsonConvertException
                ) {
                    throw e
                }
                // Only exceptions recognised as connectivity failures are wrapped; just the
                // message is kept, and a null message reads as "null".
                if (isNetworkException(e)) {
                    throw NetworkException("Network connectivity error: " + e.message)
                }
                // Any other exception is rethrown as is.
                throw e
            }
        }
    }
}
