/*
 * Declares a cache contract that reads and writes one CachedAdsConfig, where reads may return
 * null.
 */
package com.elnevia.feature.ads.remote

interface AdsConfigCacheDataSource {
    fun read(): CachedAdsConfig?
    fun write(value: CachedAdsConfig)
}
