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
import com.elnevia.subscription.data.dto.NewSubscriptionResponseDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import io.ktor.serialization.JsonConvertException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class RemoteProAccountNetworkDataSource internal constructor(
    private val httpClient: HttpClient
) : ProAccountNetworkDataSource {

    /**
     * Posts the plan id, then maps the response status to a subscription id or a typed error.
     * Every failure, cancellation included, is returned as a failed [Result].
     */
    override suspend fun createNewSubscription(planId: Int): Result<Int> {
        return try {
            val response = httpClient.post {
                url {
                    takeFrom("$COMMERCE_BASE_URL/subscriptions")
                }
                contentType(ContentType.Application.Json)
                setBody(
                    buildJsonObject {
                        put("plan_id", planId)
                    }
                )
            }
            when (response.status.value) {
                in 200..299 -> {
                    // If the body does not deserialize, the JsonConvertException is caught below
                    // and returned unchanged.
                    val responseBody = response.body<NewSubscriptionResponseDto>()
                    Result.success(responseBody.id)
                }

                // Only 400, 403, 404 and 409 use the coded handler. Any other 4xx except 429 falls
                // to the generic handler.
                HttpStatusCode.BadRequest.value,
                HttpStatusCode.Forbidden.value,
                HttpStatusCode.NotFound.value,
                HttpStatusCode.Conflict.value -> {
                    response.handleCodedError()
                }

                HttpStatusCode.TooManyRequests.value -> response.handleRateLimitError()
                in 500..599 -> response.handleServerError()
                else -> response.handleGenericError()
            }
        } catch (e: CancellationException) {
            // This catch must stay above the Exception catch, because CancellationException is an
            // Exception subclass and would otherwise go through the mapping below.
            Result.failure(e)
        } catch (e: Exception) {
            val processedThrowable = when {
                // Errors that are already typed are passed through as they are, so they are not
                // wrapped as network errors.
                e is ApiException || e is RetryableException || e is GenericHttpException ||
                        e is JsonConvertException -> e

                // The wrapper keeps only the original message, not the original exception.
                e.isNetworkException() -> NetworkException("Network connectivity error: ${e.message}")
                else -> e
            }
            Result.failure(processedThrowable)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }


}
