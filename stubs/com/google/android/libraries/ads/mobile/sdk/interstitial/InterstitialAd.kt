// Stand-in for the Google Mobile Ads next-gen SDK interstitial ad (ads-mobile-sdk is not served).
package com.google.android.libraries.ads.mobile.sdk.interstitial

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.android.libraries.ads.mobile.sdk.common.StandInAdDialog
import com.google.android.libraries.ads.mobile.sdk.common.StandInAdServer

/**
 * This callback has only show, dismiss and show-failure events, and this stub never reports
 * impressions or clicks, which the real callback also carries.
 */
interface InterstitialAdEventCallback {
    fun onAdShowedFullScreenContent() {}
    fun onAdDismissedFullScreenContent() {}
    fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {}
}

class InterstitialAd private constructor(val adUnitId: String, val responseInfo: ResponseInfo) {
    var adEventCallback: InterstitialAdEventCallback? = null
    private var shown = false

    fun show(activity: Activity) {
        if (shown) {
            adEventCallback?.onAdFailedToShowFullScreenContent(
                FullScreenContentError(FullScreenContentError.ErrorCode.AD_REUSED, "The ad has already been shown."))
            return
        }
        shown = true
        if (!StandInAdDialog.show(activity, "Interstitial", false, {}, { adEventCallback?.onAdDismissedFullScreenContent() })) {
            adEventCallback?.onAdFailedToShowFullScreenContent(
                FullScreenContentError(FullScreenContentError.ErrorCode.NOT_READY, "The activity is finishing."))
            return
        }
        adEventCallback?.onAdShowedFullScreenContent()
    }

    companion object {
        fun load(adRequest: AdRequest, adLoadCallback: AdLoadCallback<InterstitialAd>) =
            StandInAdServer.serve(adRequest, { InterstitialAd(adRequest.adUnitId, it) }, adLoadCallback)
    }
}
