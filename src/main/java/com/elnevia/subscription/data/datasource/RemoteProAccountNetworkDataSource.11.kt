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
import com.elnevia.subscription.data.dto.AuthenticationInfoDto
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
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

// Login status check: posts the device code to the status endpoint and maps
// the response, or any failure, to a Result.
internal class RemoteProAccountNetworkDataSource(
    private val dataProvider: DataProvider = DataProvider(),
    httpClientEngine: HttpClientEngine = dataProvider.getHttpClientEngine(),
    baseUrl: String = "https://service.example/"
) : ProAccountNetworkDataSource {

    /**
     * Built once per instance; the default engine comes from the same dataProvider, which is why
     * that parameter is declared first.
     */
    private val httpClient = dataProvider.provideKtorHttpClient(
        httpClientEngine = httpClientEngine,
        baseUrl = baseUrl
    )

    companion object {
        private const val DEVICE_LOGIN_STATUS_ENDPOINT = "pro/devices/status"
    }

    override suspend fun checkLoginStatus(deviceCode: String): Result<AuthenticationInfoDto> {
        // runCatching turns every exception thrown below into Result.failure, so callers read
        // errors from the Result rather than catching.
        return runCatching {
            try {
                val response = httpClient.post {
                    url(DEVICE_LOGIN_STATUS_ENDPOINT)
                    contentType(ContentType.Application.Json)
                    setBody(
                        buildJsonObject {
                            put("device_code", deviceCode)
                        }
                    )
                }
                // Every non-2xx branch throws the matching API error.
                when (response.status.value) {
                    in 200 until 300 -> response.body<AuthenticationInfoDto>()
                    // These four statuses all go through handleCodedError.
                    HttpStatusCode.BadRequest.value,
                    HttpStatusCode.Forbidden.value,
                    HttpStatusCode.NotFound.value,
                    HttpStatusCode.Conflict.value -> handleCodedError(response)
                    HttpStatusCode.TooManyRequests.value -> handleRateLimitError(response)
                    in 500 until 600 -> handleServerError(response)
                    else -> handleGenericError(response)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Known API, HTTP and parse errors are rethrown unchanged, and are tested before
                // the network check so they never get re-wrapped as NetworkException.
                if (e is ApiException || e is RetryableException ||
                    e is GenericHttpException || e is JsonConvertException
                ) {
                    throw e
                }
                // Other connectivity failures become NetworkException; only the original message
                // is kept, not the exception itself as cause.
                if (isNetworkException(e)) {
                    throw NetworkException("Network connectivity error: " + e.message)
                }
                // Anything else passes through as is.
                throw e
            }
        }
    }
}
