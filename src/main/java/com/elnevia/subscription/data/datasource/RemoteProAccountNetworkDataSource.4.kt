package com.elnevia.subscription.data.datasource

import com.elnevia.subscription.data.dto.SubscriptionsResponseDto
import io.ktor.client.HttpClient
import io.ktor.client.request.parameter
import io.ktor.http.HttpMethod
import io.ktor.http.appendPathSegments

internal class RemoteProAccountNetworkDataSource(
    private val httpClient: HttpClient
) : ProAccountNetworkDataSource {
    
    // Fetches the user's subscriptions and wraps the response, or any failure, in a Result.
    override suspend fun getSubscriptions(isCurrent: Boolean?): Result<SubscriptionsResponseDto> = 
        httpClient.safeApiCall<SubscriptionsResponseDto> {
            // Appends to any path the request already has.
            url { appendPathSegments("subscriptions") }
            // A null isCurrent omits the query parameter entirely; only an explicit true or false
            // is sent.
            if (isCurrent != null) {
                parameter("isCurrent", isCurrent)
            }
            method = HttpMethod.Get
        }
}
