// Stand-in for the Google Mobile Ads next-gen SDK rewarded ad and its preloader (ads-mobile-sdk is not served).
package com.google.android.libraries.ads.mobile.sdk.rewarded

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.android.libraries.ads.mobile.sdk.common.StandInAdDialog
import com.google.android.libraries.ads.mobile.sdk.common.StandInAdServer

interface RewardedAdEventCallback {
    fun onAdShowedFullScreenContent() {}
    fun onAdDismissedFullScreenContent() {}
    fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {}
}

class RewardItem(val type: String, val amount: Int)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

class RewardedAd internal constructor(val adUnitId: String, val responseInfo: ResponseInfo) {
    var adEventCallback: RewardedAdEventCallback? = null
    private var shown = false

    fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener) {
        if (shown) {
            adEventCallback?.onAdFailedToShowFullScreenContent(
                FullScreenContentError(FullScreenContentError.ErrorCode.AD_REUSED, "The ad has already been shown."))
            return
        }
        shown = true
        // The reward is always type "reward" with amount 1, while the real SDK gives the reward
        // type and amount set up for the ad unit.
        val opened = StandInAdDialog.show(activity, "Rewarded", true,
            { onUserEarnedRewardListener.onUserEarnedReward(RewardItem("reward", 1)) },
            { adEventCallback?.onAdDismissedFullScreenContent() })
        if (!opened) {
            adEventCallback?.onAdFailedToShowFullScreenContent(
                FullScreenContentError(FullScreenContentError.ErrorCode.NOT_READY, "The activity is finishing."))
            return
        }
        adEventCallback?.onAdShowedFullScreenContent()
    }
}

/** Keeps up to bufferSize ready ads per ad unit and refills after each poll. */
object RewardedAdPreloader {
    private class Entry(val config: PreloadConfiguration, val callback: PreloadCallback?) {
        val ready = ArrayDeque<RewardedAd>()
        var inFlight = 0
    }
    private val entries = mutableMapOf<String, Entry>()

    fun start(preloadId: String, preloadConfiguration: PreloadConfiguration, preloadCallback: PreloadCallback?): Boolean {
        if (entries.containsKey(preloadId)) return false
        val entry = Entry(preloadConfiguration, preloadCallback)
        entries[preloadId] = entry
        fill(preloadId, entry)
        return true
    }

    private fun fill(preloadId: String, entry: Entry) {
        while (entry.ready.size + entry.inFlight < entry.config.bufferSize) {
            entry.inFlight++
            StandInAdServer.serve(entry.config.request, { RewardedAd(entry.config.request.adUnitId, it) },
                object : AdLoadCallback<RewardedAd> {
                    override fun onAdLoaded(ad: RewardedAd) {
                        entry.inFlight--
                        if (entries[preloadId] !== entry) return
                        entry.ready.addLast(ad)
                        entry.callback?.onAdPreloaded(preloadId, ad.responseInfo)
                    }
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        entry.inFlight--
                        if (entries[preloadId] === entry) entry.callback?.onAdFailedToPreload(preloadId, adError)
                    }
                })
        }
    }

    fun isAdAvailable(preloadId: String): Boolean = entries[preloadId]?.ready?.isNotEmpty() == true

    /**
     * An empty buffer gives null, and this stub never calls onAdsExhausted, while the real
     * preloader reports through that callback when it has no ads left.
     */
    fun pollAd(preloadId: String): RewardedAd? {
        val entry = entries[preloadId] ?: return null
        val ad = entry.ready.removeFirstOrNull()
        if (ad != null) fill(preloadId, entry)
        return ad
    }

    fun destroy(preloadId: String) {
        entries.remove(preloadId)
    }
}
