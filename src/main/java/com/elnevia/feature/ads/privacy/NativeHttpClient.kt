package com.elnevia.feature.ads.privacy

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Client for native identity calls: short timeouts, no redirects, no retries and no cache, so a
 * grant or revoke reaches only the auction host it was built for.
 */
internal fun nativeHttpClient(): OkHttpClient =
    OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .callTimeout(10, TimeUnit.SECONDS)
        .followRedirects(false)
        .followSslRedirects(false)
        .retryOnConnectionFailure(false)
        .build()
