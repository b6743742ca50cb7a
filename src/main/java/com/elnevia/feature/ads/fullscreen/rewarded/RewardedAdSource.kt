package com.elnevia.feature.ads.fullscreen.rewarded

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest

/**
 * Provider seam for rewarded ads: poll readiness, show, and (dis)continue
 * background preloading per ad-unit identifier.
 */
interface RewardedAdSource<AD: Any> {
    /**
     * Preloading is per ad unit: stopPreloading with the same adUnitId ends it, and listener gets
     * that preload's result.
     */
    fun startPreloading(adUnitId: String, request: AdRequest, listener: RewardedPreloadListener)
    fun isAdAvailable(adUnitId: String): Boolean
    fun pollAd(adUnitId: String): AD?
    fun show(ad: AD, activity: Activity, callbacks: RewardedAdCallbacks)
    fun stopPreloading(adUnitId: String)
}
