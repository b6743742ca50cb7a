/*
 * Wraps the SDK's RewardedAdPreloader so rewarded ads are fetched in the background and kept ready
 * for each ad unit id. The ad unit id is the key for every preloader call. A caller starts
 * preloading and learns through RewardedPreloadListener when an ad is ready or a preload failed.
 * It then checks isAdAvailable and takes an ad with pollAd before passing it to show.
 * stopPreloading destroys the preloader for that id, and show forwards full-screen events and the
 * reward grant to RewardedAdCallbacks.
 */
package com.elnevia.feature.ads.fullscreen.gma

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdPreloader
import com.elnevia.feature.ads.fullscreen.rewarded.RewardedAdCallbacks
import com.elnevia.feature.ads.fullscreen.rewarded.RewardedAdSource
import com.elnevia.feature.ads.fullscreen.rewarded.RewardedPreloadListener
import javax.inject.Inject
import timber.log.Timber

/** How many rewarded ads the preloader keeps buffered. */
private const val PRELOAD_BUFFER_SIZE = 1

/**
 * GMA adapter for rewarded ads. It drives `RewardedAdPreloader`, which keeps a buffer of
 * [PRELOAD_BUFFER_SIZE] ready ads per ad unit.
 */
class GmaRewardedAdSource @Inject constructor() : RewardedAdSource<RewardedAd> {

    override fun startPreloading(
        adUnitId: String,
        request: AdRequest,
        listener: RewardedPreloadListener,
    ) {
        // The Boolean from start is only logged, not returned, so the listener is the caller's
        // only signal of progress.
        val started = RewardedAdPreloader.start(
            adUnitId,
            PreloadConfiguration(request, PRELOAD_BUFFER_SIZE),
            object : PreloadCallback {
                // preloadId and responseInfo stay here. The listener is told only that an ad is
                // ready.
                override fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) {
                    Timber.tag("Ads").d("Rewarded preloaded: %s", responseInfo.adapterClassName)
                    listener.onAdPreloaded()
                }

                // As with loading, only the error message is forwarded.
                override fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) =
                    listener.onAdFailedToPreload(adError.message)
            },
        )
        Timber.tag("Ads").d("Rewarded preloader start(%s) = %s", adUnitId, started)
    }

    override fun stopPreloading(adUnitId: String) = RewardedAdPreloader.destroy(adUnitId)

    /**
     * Returns null when no ad is buffered, so callers must handle null even after a positive
     * isAdAvailable check.
     */
    override fun pollAd(adUnitId: String): RewardedAd? = RewardedAdPreloader.pollAd(adUnitId)

    override fun isAdAvailable(adUnitId: String): Boolean =
        RewardedAdPreloader.isAdAvailable(adUnitId)

    override fun show(ad: RewardedAd, activity: Activity, callbacks: RewardedAdCallbacks) {
        // Set before show so events raised while displaying are delivered. It replaces any earlier
        // callback on this ad.
        ad.adEventCallback = object : RewardedAdEventCallback {
            override fun onAdShowedFullScreenContent() = callbacks.onShown()
            override fun onAdDismissedFullScreenContent() = callbacks.onDismissed()
            override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) =
                callbacks.onFailedToShow(fullScreenContentError.message)
        }
        // The reward is reported through the lambda given to show, not through adEventCallback.
        ad.show(activity) { callbacks.onUserEarnedReward() }
    }
}
