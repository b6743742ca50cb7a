/*
 * Moves requests onto an HTTPS notifications host from stored preferences under a v1 prefix. It
 * lifts the access_token query parameter into a Bearer Authorization header. Without a stored
 * host, the request, token parameter included, is sent unchanged.
 */
package com.elnevia.networkmodule.dagger

import android.content.Context
import com.elnevia.preferences.AppPrefsManager
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

const val PARAM_ACCESS_TOKEN = "access_token"
private const val AUTHORIZATION_HEADER = "Authorization"
private const val DEFAULT_PATH_SEGMENTS = "v1"

class NotificationsInterceptor constructor(private val context: Context) : Interceptor {
    private fun getNotificationsEndpoint(): String? {
        return AppPrefsManager.getInstance(context).w3wNotificationsEndpoint
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // A missing token yields an empty string, so the header becomes "Bearer " with nothing
        // after it rather than being left out.
        val accessToken = original.url.queryParameter(PARAM_ACCESS_TOKEN) ?: ""
        val url = original.url
        getNotificationsEndpoint()?.let {
            return chain.proceed(original.newBuilder()
                .url(httpBuilder(it, original.url))
                .addHeader(AUTHORIZATION_HEADER, "Bearer $accessToken")
                .method(original.method, original.body)
                .build())
        }

        return chain.proceed(original)
    }

    private fun httpBuilder(endpoint: String, url: HttpUrl): HttpUrl =
        HttpUrl.Builder().scheme(APIInterceptor.URL_SCHEME).host(endpoint).apply {
            // addPathSegment takes v1 as one segment, unlike APIInterceptor's addPathSegments,
            // which splits accounts/v1 at the slash.
            addPathSegment(DEFAULT_PATH_SEGMENTS)
            url.pathSegments.forEach { this.addPathSegment(it) }

            // add query params
            url.queryParameterNames.forEach {
                // Remove access token from param list since we reinsert it into an auth header
                if (it != PARAM_ACCESS_TOKEN) {
                    addQueryParameter(it, url.queryParameter(it))
                }
            }
        }.build()
}
