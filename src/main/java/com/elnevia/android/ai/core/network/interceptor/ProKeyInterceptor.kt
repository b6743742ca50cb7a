/*
 * Adds the API key, platform and auth token headers to every outgoing OkHttp request, then passes
 * the request down the chain.
 */
package com.elnevia.android.ai.core.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class ProKeyInterceptor(private val authToken: String, private val proKey: String, private val platform: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addHeader appends rather than replaces, so a request that already carries one of these
        // headers sends both values.
        val updatedRequest = request.newBuilder()
            .addHeader("X-Api-Key", proKey)
            .addHeader("X-App-Platform", platform)
            .addHeader("X-Auth-Token", authToken)
            .url(request.url)
            .build()
        return chain.proceed(updatedRequest)
    }

}
