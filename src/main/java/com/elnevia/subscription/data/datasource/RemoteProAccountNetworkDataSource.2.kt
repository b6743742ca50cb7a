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
import com.elnevia.subscription.data.dto.LoginResponseDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import io.ktor.serialization.JsonConvertException
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class RemoteProAccountNetworkDataSource(
    private val httpClient: HttpClient
) : ProAccountNetworkDataSource {

    // Posts the credentials, maps HTTP status codes to results and turns
    // transport failures into the library's error types.
    override suspend fun login(email: String, password: String): Result<LoginResponseDto> {
        // Catch order matters: CancellationException is an Exception subclass, so its clause must
        // stay first or the mapping below would handle it. Throwable is caught last, so login
        // never throws.
        return try {
            val response = httpClient.post {
                method = HttpMethod.Post
                url { takeFrom(loginUrl) }
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("email", email)
                    put("password", password)
                })
            }

            when (response.status.value) {
                in 200..299 -> {
                    // A body that doesn't match LoginResponseDto throws JsonConvertException,
                    // which the catch below returns unchanged.
                    val loginData = response.body<LoginResponseDto>()
                    Result.success(loginData)
                }

                // Only these four 4xx codes take the coded-error path; 401 and other unlisted
                // codes go to the generic handler.
                HttpStatusCode.BadRequest.value,
                HttpStatusCode.Forbidden.value,
                HttpStatusCode.NotFound.value,
                HttpStatusCode.Conflict.value -> {
                    handleCodedError(response)
                }

                HttpStatusCode.TooManyRequests.value -> {
                    handleRateLimitError(response)
                }

                in 500..599 -> {
                    handleServerError(response)
                }

                else -> {
                    handleGenericError(response)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is reported as a failure result as well.
            Result.failure(e)
        } catch (e: Exception) {
            val result = when {
                // Errors already in the library's types pass through unchanged so callers keep
                // their specific kind.
                e is ApiException || e is RetryableException || e is GenericHttpException || e is JsonConvertException -> e
                // Only the message is carried into the new exception.
                e.isNetworkException() -> NetworkException("Network connectivity error: ${e.message}")
                else -> e
            }
            Result.failure(result)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
