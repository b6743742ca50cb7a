/*
 * Adds API key, platform and auth token headers to each request that passes through this OkHttp
 * interceptor.
 */
package com.elnevia.feature.aichat.network.interceptor

import com.elnevia.corecomponent.usermanager.UserManager
import com.elnevia.preferences.AppPrefsManager
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ProKeyInterceptor @Inject constructor(
    private val userManager: UserManager,
    private val prefsManager: AppPrefsManager
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        // Needs a signed-in user with a non-null auth token; otherwise the !! throws before the
        // request proceeds.
        val token = userManager.user!!.authToken!!
        // With no stored pro key, the header is still sent, with an empty value.
        val proKey = prefsManager.proKey ?: ""
        return chain.proceed(
            originalRequest.newBuilder()
                .addHeader("X-Api-Key", proKey)
                .addHeader("X-App-Platform", "Android")
                .addHeader("X-Auth-Token", token)
                .url(originalRequest.url)
                .build()
        )
    }
}
