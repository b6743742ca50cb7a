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

class RemoteProAccountNetworkDataSource(private val httpClient: HttpClient) :
    ProAccountNetworkDataSource {

    /**
     * Connects the current device to the pro account using [userCode].
     *
     * @param userCode The user code to send.
     * @return A [Result] indicating success or failure.
     */
    override suspend fun connectDevice(userCode: String): Result<Unit> {
        // runCatching wraps every exception thrown below, whether rethrown or mapped, into the
        // returned Result, so the inner handlers only decide which exception the failure holds.
        return runCatching {
            try {
                val response = httpClient.post("pro/devices/connect") {
                    contentType(ContentType.Application.Json)
                    setBody(buildJsonObject { put("user_code", userCode) })
                }
                // Only 2xx counts as success; 400, 403, 404 and 409 share the coded-error path,
                // 429 the rate-limit path.
                when (val status = response.status.value) {
                    in 200 until 300 -> Unit
                    HttpStatusCode.BadRequest.value,
                    HttpStatusCode.Forbidden.value,
                    HttpStatusCode.NotFound.value,
                    HttpStatusCode.Conflict.value -> response.handleCodedError()
                    HttpStatusCode.TooManyRequests.value -> response.handleRateLimitError()
                    else -> if (status in 500 until 600) {
                        response.handleServerError()
                    } else {
                        response.handleGenericError()
                    }
                }
            } catch (exception: CancellationException) {
                // Rethrown unchanged so cancellation is never reclassified by the network check
                // below.
                throw exception
            } catch (exception: Exception) {
                // Known error types pass through; connectivity failures become NetworkException.
                when (exception) {
                    is ApiException,
                    is RetryableException,
                    is GenericHttpException,
                    is JsonConvertException -> throw exception

                    else -> {
                        if (exception.isNetworkException()) {
                            // The replacement keeps only the original message as text, not the
                            // original exception.
                            throw NetworkException(
                                "Network connectivity error: ${exception.message}"
                            )
                        } else {
                            throw exception
                        }
                    }
                }
            }
        }
    }
}
