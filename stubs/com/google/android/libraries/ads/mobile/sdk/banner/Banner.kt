// Stand-in for the Google Mobile Ads next-gen SDK banner types (ads-mobile-sdk is not served):
// AdView, BannerAd, AdSize, BannerAdRequest and the banner callbacks. Creatives are plain local views.
// As a banner ad view does, the AdView measures itself to its ad size (dp to px) while it has no creative
// to measure: the size last requested, else the standard 320x50 banner.
package com.google.android.libraries.ads.mobile.sdk.banner

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.BaseRequestBuilder
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.android.libraries.ads.mobile.sdk.common.StandInAdServer

data class AdSize(val width: Int, val height: Int) {
    companion object {
        /**
         * This stub ignores the context and picks a fixed height of 50 for widths up to 400 and 90
         * above that, while the real method works the height out for the device.
         */
        fun getLargeAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, if (width <= 400) 50 else 90)
    }
}

class BannerAdRequest(adUnitId: String, val adSizes: List<AdSize>, customTargeting: Map<String, String>) :
    AdRequest(adUnitId, customTargeting) {
    class Builder(adUnitId: String, private val adSizes: List<AdSize>) : BaseRequestBuilder<Builder>(adUnitId) {
        fun build() = BannerAdRequest(adUnitId, adSizes, targeting.toMap())
    }
}

interface BannerAdEventCallback {
    fun onAdImpression() {}
    fun onAdClicked() {}
    fun onAppEvent(name: String, data: String?) {}
}

interface BannerAdRefreshCallback {
    fun onAdRefreshed() {}
    fun onAdFailedToRefresh(adError: LoadAdError) {}
}

class BannerAd internal constructor(val adSize: AdSize, val responseInfo: ResponseInfo) {
    var adEventCallback: BannerAdEventCallback? = null
        private set
    var bannerAdRefreshCallback: BannerAdRefreshCallback? = null
        private set
    internal var destroyed = false

    fun setAdEventCallback(callback: BannerAdEventCallback?) { adEventCallback = callback }
    fun setBannerAdRefreshCallback(callback: BannerAdRefreshCallback?) { bannerAdRefreshCallback = callback }
    fun getView(activity: Activity): View = TextView(activity).apply { text = "Advertisement" }
    fun destroy() { destroyed = true; adEventCallback = null; bannerAdRefreshCallback = null }
}

class AdView(context: Context) : FrameLayout(context) {
    var bannerAd: BannerAd? = null
        private set
    private var requestedSize: AdSize? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount > 0) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = requestedSize ?: AdSize(320, 50)
        val density = resources.displayMetrics.density
        setMeasuredDimension(resolveSize((size.width * density).toInt(), widthMeasureSpec),
            resolveSize((size.height * density).toInt(), heightMeasureSpec))
    }

    fun loadAd(request: BannerAdRequest, callback: AdLoadCallback<BannerAd>) {
        requestedSize = request.adSizes.firstOrNull()
        StandInAdServer.serve(request, { BannerAd(request.adSizes.firstOrNull() ?: AdSize(320, 50), it) },
            object : AdLoadCallback<BannerAd> {
                override fun onAdLoaded(ad: BannerAd) {
                    val activity = findActivity(context)
                    if (activity != null) registerBannerAd(ad, activity)
                    callback.onAdLoaded(ad)
                    // The impression comes once the creative is on screen, after the load's own callbacks.
                    post { ad.adEventCallback?.onAdImpression() }
                }
                override fun onAdFailedToLoad(adError: LoadAdError) = callback.onAdFailedToLoad(adError)
            })
    }

    fun registerBannerAd(ad: BannerAd, activity: Activity) {
        removeAllViews()
        bannerAd = ad
        addView(ad.getView(activity))
    }

    fun unregisterBannerAd(): BannerAd? {
        val ad = bannerAd
        bannerAd = null
        removeAllViews()
        return ad
    }

    fun resize(adSize: AdSize) {
        val ad = bannerAd ?: throw IllegalStateException("No banner ad to resize.")
        bannerAd = BannerAd(adSize, ad.responseInfo).also {
            it.setAdEventCallback(ad.adEventCallback); it.setBannerAdRefreshCallback(ad.bannerAdRefreshCallback)
        }
    }

    fun destroy() {
        unregisterBannerAd()?.destroy()
    }

    private fun findActivity(context: Context): Activity? {
        var c: Context? = context
        while (c is android.content.ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
