/*
 * Rewrites each outgoing OkHttp request onto an HTTPS host read from stored preferences. It
 * prefixes the path with accounts/v1 and carries over the original path and query. When no host is
 * stored, the request passes through untouched.
 */
package com.elnevia.networkmodule.dagger

import android.content.Context
import com.elnevia.preferences.AppPrefsManager
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class APIInterceptor constructor(private val context: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // The host is read on every request, so a changed preference applies to the next call;
        // newBuilder keeps the original method, headers and body, and only the URL is replaced.
        getApiEndpoint()?.let {
            return chain.proceed(original.newBuilder().url(httpBuilder(it, original.url)).build())
        }
        return chain.proceed(original)
    }

    private fun getApiEndpoint(): String? {
        return AppPrefsManager.getInstance(context).w3wApiHost
    }

    private fun httpBuilder(endpoint: String, url: HttpUrl) =
          HttpUrl.Builder().scheme(URL_SCHEME).host(endpoint).apply {
              addPathSegments(DEFAULT_PATH_SEGMENTS)
              url.pathSegments.forEach { this.addPathSegment(it) }

              // add query params
              url.queryParameterNames.forEach {
                  // queryParameter returns only the first value, so a name repeated in the
                  // original URL keeps just its first value.
                  addQueryParameter(it, url.queryParameter(it))
              }
          }.build()

    companion object {
        const val URL_SCHEME = "https"
        const val DEFAULT_PATH_SEGMENTS = "accounts/v1"
    }
}
