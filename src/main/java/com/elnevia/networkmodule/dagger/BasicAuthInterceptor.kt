/*
 * Redirects requests to an HTTPS auth host taken from stored preferences under a v1 path prefix.
 * It adds an HTTP Basic Authorization header built from stored credentials. Without a stored host,
 * the request goes out as it was, with no header added.
 */
package com.elnevia.networkmodule.dagger

import android.content.Context
import com.elnevia.preferences.AppPrefsManager
import java.io.IOException
import okhttp3.Credentials
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

private const val AUTH_HEADER = "Authorization"
private const val DEFAULT_PATH_SEGMENTS = "v1"

class BasicAuthInterceptor constructor(private val context: Context) : Interceptor {
    private fun getAuthEndpoint(): String? {
        return AppPrefsManager.getInstance(context).w3wAuthEndpoint
    }

    /**
     * Encodes the stored pair through OkHttp's Basic scheme, with first as the user name and
     * second as the password; the !! makes a null pair throw NullPointerException, so credentials
     * must be stored whenever an auth host is.
     */
    private fun getAuthCredentials(): String {
        val credentials =  AppPrefsManager.getInstance(context).authCredentials
        return Credentials.basic(credentials!!.first, credentials.second)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        getAuthEndpoint()?.let {
            // addHeader appends rather than replaces, so any Authorization header already on the
            // request stays alongside the new one.
            return chain.proceed(original.newBuilder()
                .url(httpBuilder(it, original.url))
                .addHeader(AUTH_HEADER, getAuthCredentials())
                .build())
        }

        return chain.proceed(original)
    }

    private fun httpBuilder(endpoint: String, url: HttpUrl): HttpUrl =
        HttpUrl.Builder().scheme(APIInterceptor.URL_SCHEME).host(endpoint).apply {
            addPathSegments(DEFAULT_PATH_SEGMENTS)
            url.pathSegments.forEach { this.addPathSegment(it) }

            // add query params
            url.queryParameterNames.forEach {
                addQueryParameter(it, url.queryParameter(it))
            }
        }.build()
}
