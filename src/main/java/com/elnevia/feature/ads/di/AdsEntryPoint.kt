/*
 * Exposes the ads manager and the two full-screen ad controllers from the singleton component, for
 * callers that obtain them through a Hilt entry point instead of injection.
 */
package com.elnevia.feature.ads.di

import com.elnevia.feature.ads.core.W3WAdsManager
import com.elnevia.feature.ads.fullscreen.interstitial.W3WNavigateInterstitialController
import com.elnevia.feature.ads.fullscreen.rewarded.W3WSaveLocationRewardedController
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AdsEntryPoint {
    fun w3wAdsManager(): W3WAdsManager
    fun w3wNavigateInterstitialController(): W3WNavigateInterstitialController
    fun w3wSaveLocationRewardedController(): W3WSaveLocationRewardedController
}
