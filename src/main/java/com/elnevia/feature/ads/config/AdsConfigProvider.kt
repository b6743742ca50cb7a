/*
 * Contract for ad settings: a global switch, banner and per-placement full-screen and rewarded
 * settings, a warm-up call, and a Unit change stream.
 */
package com.elnevia.feature.ads.config

import kotlinx.coroutines.flow.Flow

interface AdsConfigProvider {
    fun adsEnabled(): Boolean
    fun banner(): BannerAdConfig
    fun fullScreen(placement: FullScreenPlacement): FullScreenAdConfig

    fun rewardedEnabled(placement: RewardedAdPlacement): Boolean
    fun warmUp()
    val changes: Flow<Unit>
}
