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
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.serialization.JsonConvertException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.coroutines.cancellation.CancellationException

class RemoteProAccountNetworkDataSource
constructor(
    private val httpClient: HttpClient
) : ProAccountNetworkDataSource {

    /**
     * Disconnects a device from the user's account.
     *
     * Sends a POST request to `pro/devices/disconnect` with the provided device code.
     *
     * Response codes:
     * - `2xx`: Device disconnected successfully
     * - `400`, `403`, `404`, `409`: handled as coded errors
     * - `429`: handled as a rate limit error
     * - `5xx`: handled as a server error
     * - any other code: handled as a generic error
     *
     * @param deviceCode The device code to disconnect.
     * @return Success, or a failure holding the error; connectivity errors are
     *   reported as [NetworkException].
     */
    override suspend fun disconnectDevice(
        deviceCode: String
    ): Result<Unit> {
        return try {
            val response = httpClient.post {
                url("pro/devices/disconnect")
                contentType(ContentType.Application.Json)
                setBody(
                    buildJsonObject {
                        put(
                            "device_code",
                            deviceCode
                        )
                    }
                )
            }

            // Branches don't overlap, so a 1xx, 3xx or any 4xx not listed here goes to the generic
            // handler.
            when (response.status.value) {
                in 200..299 -> Unit
                HttpStatusCode.BadRequest.value,
                HttpStatusCode.Forbidden.value,
                HttpStatusCode.NotFound.value,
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
            // Reached for 2xx and for any status whose handler returns without throwing.
            Result.success(Unit)
        } catch (error: CancellationException) {
            // Caught before the Exception branch so that cancellation is never remapped as a
            // connectivity error.
            Result.failure(error)
        } catch (error: Exception) {
            // The typed errors are checked before the connectivity test, so they keep their own
            // type. Only other connectivity errors become NetworkException, and only their message
            // is carried over.
            val mappedException = when {
                error is ApiException -> error
                error is RetryableException -> error
                error is GenericHttpException -> error
                error is JsonConvertException -> error
                error.isNetworkException() ->
                    NetworkException("Network connectivity error: ${error.message}")

                else -> error
            }
            Result.failure(mappedException)
        } catch (error: Throwable) {
            // Errors that are not Exceptions are also returned as a failure instead of
            // propagating.
            Result.failure(error)
        }
    }

}
