package com.elnevia.feature.ads.prebid

import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import org.prebid.mobile.ResultCode

/** Prebid SDK seam: initialisation and demand retrieval are callback based. */
interface PrebidMobileClient {
    fun isInitialized(): Boolean

    /**
     * The Boolean reports success; the String carries an optional message.
     */
    fun initialize(
        context: Context,
        serverUrl: String,
        callback: (Boolean, String?) -> Unit,
    )

    fun configure(
        accountId: String,
        auctionSettingsId: String,
    )

    /** Timeout for banner demand retrieval, in milliseconds. */
    fun setDemandTimeout(timeoutMs: Int)

    /**
     * The outcome arrives through callback as a Prebid ResultCode; the returned handle allows
     * destroy.
     */
    fun fetchBanner(
        host: BannerAuctionHost,
        configId: String,
        sizes: List<AdSize>,
        requestContext: PrebidRequestContext,
        requestBuilder: BannerAdRequest.Builder,
        callback: (ResultCode) -> Unit,
    ): PrebidBannerAuction
}
