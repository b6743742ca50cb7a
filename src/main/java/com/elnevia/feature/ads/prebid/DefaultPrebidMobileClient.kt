/*
 * Wraps the Prebid Mobile SDK for banner header bidding. configure writes process-wide SDK and
 * targeting settings, and initialize starts the SDK and reports whether it came up. fetchBanner
 * builds a banner ad unit for one request, runs the demand fetch against the caller's request
 * builder, and returns a handle whose only job is to destroy that ad unit.
 */
package com.elnevia.feature.ads.prebid

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.elnevia.feature.ads.privacy.MobilePrivacyManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.BannerParameters
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.ResultCode
import org.prebid.mobile.Signals
import org.prebid.mobile.TargetingParams
import org.prebid.mobile.rendering.models.AdPosition
import timber.log.Timber

class DefaultPrebidMobileClient @Inject constructor(
    @ApplicationContext private val context: Context,
    private val privacy: MobilePrivacyManager,
) : PrebidMobileClient {

    override fun isInitialized(): Boolean = PrebidMobile.isSdkInitialized()

    /**
     * Every setting here is static on PrebidMobile or TargetingParams, so it applies to all ad
     * units fetched afterwards, not only the next one.
     */
    override fun configure(accountId: String, auctionSettingsId: String) {
        privacy.start()
        PrebidMobile.setPrebidServerAccountId(accountId)
        PrebidMobile.setAuctionSettingsId(auctionSettingsId)
        PrebidMobile.setLogLevel(PrebidMobile.LogLevel.WARN)
        PrebidMobile.setPbsDebug(false)
        PrebidMobile.setShareGeoLocation(false)
        PrebidMobile.setDisableStatusCheck(false)
        // Identify the app to bidders by bundle name and Play Store listing.
        TargetingParams.setBundleName(context.packageName)
        TargetingParams.setStoreUrl("https://play.google.com/store/apps/details?id=${context.packageName}")
    }

    override fun setDemandTimeout(timeoutMs: Int) {
        PrebidMobile.setTimeoutMillis(timeoutMs)
    }

    override fun initialize(context: Context, serverUrl: String, callback: (Boolean, String?) -> Unit) {
        PrebidMobile.initializeSdk(context, serverUrl) { status ->
            if (PrebidMobile.isSdkInitialized()) {
                // The shared ID is reset only when initialization actually succeeded.
                TargetingParams.resetSharedId()
            }
            // Success is read again from the SDK instead of being derived from the status, and the
            // status is passed on as text.
            callback(PrebidMobile.isSdkInitialized(), status.toString())
        }
    }

    override fun fetchBanner(
        host: BannerAuctionHost,
        configId: String,
        sizes: List<AdSize>,
        requestContext: PrebidRequestContext,
        requestBuilder: BannerAdRequest.Builder,
        callback: (ResultCode) -> Unit,
    ): PrebidBannerAuction {
        // The largest area becomes the primary size: for 320x50 (16000) and 300x250 (75000),
        // 300x250 is chosen. On a tie, the first entry wins, and an empty list makes maxBy throw.
        val requestSize = sizes.maxBy { it.width * it.height }
        val adUnit = BannerAdUnit(configId, requestSize.width, requestSize.height)
        // Duplicates and the primary size are dropped so that each size is declared once. In the
        // example above, only 320x50 is added.
        sizes
            .distinctBy { it.width to it.height }
            .filterNot { it.width == requestSize.width && it.height == requestSize.height }
            .forEach { adUnit.addAdditionalSize(it.width, it.height) }
        val bannerParameters = BannerParameters()
        bannerParameters.api = listOf(Signals.Api.MRAID_3, Signals.Api.OMID_1)
        adUnit.bannerParameters = bannerParameters
        adUnit.adPosition = AdPosition.HEADER
        adUnit.setGpid(requestContext.gpid)
        adUnit.setImpOrtbConfig(buildImpOrtbConfig(requestContext))
        val baseGlobalOrtb = buildGlobalOrtbConfig(requestContext)
        // The privacy handle is attached only when the request carries a snapshot. Otherwise the
        // base config is sent unchanged.
        val globalOrtb = requestContext.mobilePrivacy?.let { snapshot ->
            privacy.attachHandle(baseGlobalOrtb, snapshot)
        } ?: baseGlobalOrtb
        adUnit.setGlobalOrtbConfig(globalOrtb)
        adUnit.fetchDemand(requestBuilder) { resultCode ->
            Timber.tag("Ads").d("Prebid demand result code=%s", resultCode)
            callback(resultCode)
        }
        // The caller holds the only way to destroy this ad unit. Off the main thread, destruction
        // is posted to it rather than run directly.
        return PrebidBannerAuction {
            // The ad unit must be destroyed on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                adUnit.destroy()
            } else {
                Handler(Looper.getMainLooper()).post { adUnit.destroy() }
            }
        }
    }
}
