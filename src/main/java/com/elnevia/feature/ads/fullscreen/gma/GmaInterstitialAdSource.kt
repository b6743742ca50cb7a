/*
 * Loads and shows interstitial ads through the Google Mobile Ads SDK, turning its callbacks into
 * the app's AdLoadResult and FullScreenAdCallbacks types. A caller first calls load, gets the ad
 * in its result callback, then hands that ad and an Activity to show. show attaches the event
 * callback before displaying, so the shown, dismissed and failed events reach the caller.
 */
package com.elnevia.feature.ads.fullscreen.gma

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.elnevia.feature.ads.fullscreen.AdLoadResult
import com.elnevia.feature.ads.fullscreen.FullScreenAdCallbacks
import com.elnevia.feature.ads.fullscreen.FullScreenAdSource
import javax.inject.Inject
import timber.log.Timber

/**
 * GMA adapter for interstitial ads.
 */
class GmaInterstitialAdSource @Inject constructor() : FullScreenAdSource<InterstitialAd> {

    override fun load(
        request: AdRequest,
        callback: (AdLoadResult<InterstitialAd>) -> Unit,
    ) {
        // load returns at once, and the result arrives later through onAdLoaded or
        // onAdFailedToLoad, each forwarding to callback.
        InterstitialAd.load(
            request,
            object : AdLoadCallback<InterstitialAd> {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // Logs the mediation adapter class that served the ad, which tells you which
                    // network filled the request.
                    Timber.tag("Ads")
                        .d("Interstitial mediation response: %s", ad.responseInfo.adapterClassName)
                    callback(AdLoadResult.Loaded(ad))
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Only the error message is passed on, and the other details of LoadAdError
                    // are dropped here.
                    callback(AdLoadResult.Failed(adError.message))
                }
            },
        )
    }

    override fun show(ad: InterstitialAd, activity: Activity, callbacks: FullScreenAdCallbacks) {
        // Assigning replaces any callback set earlier on this ad, so events go to the callbacks
        // from the latest show call.
        ad.adEventCallback = object : InterstitialAdEventCallback {
            override fun onAdShowedFullScreenContent() = callbacks.onShown()
            override fun onAdDismissedFullScreenContent() = callbacks.onDismissed()
            override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) =
                callbacks.onFailedToShow(fullScreenContentError.message)
        }
        ad.show(activity)
    }
}
