package com.elnevia.feature.ads.remote

/** Transport for fetching the raw config body. */
interface AdsConfigFetcher {
    /**
     * Failures come back inside Result. Both defaults below delegate here, so overriding only this
     * method changes all three.
     */
    suspend fun fetch(): Result<String>

    /**
     * Like [fetch] but wraps the body in a [FetchedConfig]. The default leaves every other field
     * of [FetchedConfig] at its default value.
     */
    suspend fun fetchDocument(): Result<FetchedConfig> = fetch().map { body -> FetchedConfig(raw = body) }

    /**
     * Fetch of the plain served config. The default just delegates to [fetch].
     */
    suspend fun fetchServed(): Result<String> = fetch()
}
