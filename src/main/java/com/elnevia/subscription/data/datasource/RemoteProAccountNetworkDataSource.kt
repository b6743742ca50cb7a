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
import com.elnevia.subscription.data.dto.UserInfoDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.prepareGet
import io.ktor.http.HttpStatusCode
import io.ktor.http.path
import io.ktor.serialization.JsonConvertException
import java.util.concurrent.CancellationException

class RemoteProAccountNetworkDataSource(
    private val httpClient: HttpClient,
) : ProAccountNetworkDataSource {

    /**
     * Every exception thrown below, including the rethrown ones, ends up as a Result failure
     * rather than escaping to the caller.
     */
    override suspend fun userInfo(): Result<UserInfoDto> = runCatching {
        try {
            val statement = httpClient.prepareGet {
                url {
                    path("user", "info")
                }
            }
            statement.execute().let { response ->
                when (response.status.value) {
                    in 200..299 -> {
                        // A body that fails to deserialize throws JsonConvertException, which the
                        // catch below passes through unchanged.
                        val dto: UserInfoDto = response.body()
                        dto
                    }
                    // Only these four 4xx codes use the coded-error handler; any other status
                    // outside 2xx and 5xx falls to the generic handler.
                    HttpStatusCode.Forbidden.value,
                    HttpStatusCode.NotFound.value,
                    HttpStatusCode.Conflict.value,
                    HttpStatusCode.BadRequest.value -> response.handleCodedError()
                    HttpStatusCode.TooManyRequests.value -> response.handleRateLimitError()
                    in 500..599 -> response.handleServerError()
                    else -> response.handleGenericError()
                }
            }
        } catch (e: CancellationException) {
            // Rethrown before the generic Exception branch so coroutine cancellation is never
            // reported as a NetworkException.
            throw e
        } catch (e: Exception) {
            // Known API and parsing errors pass through unchanged; connectivity problems are wrapped.
            if (e is ApiException || e is RetryableException ||
                e is GenericHttpException || e is JsonConvertException
            ) {
                throw e
            }
            // Checked after the known types, so those are never reclassified as connectivity
            // failures.
            if (isNetworkException(e)) {
                throw NetworkException("Network connectivity error: " + e.message)
            }
            throw e
        }
    }
}
