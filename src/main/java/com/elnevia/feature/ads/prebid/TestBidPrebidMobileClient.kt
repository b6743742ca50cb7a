/*
 * Wraps another PrebidMobileClient so debug builds can short-circuit one ad unit with a canned
 * bid. Configuration and initialization calls pass straight through. fetchBanner compares the
 * request gpid with the QA unit id and reads the local JSON file only on a match. When the file
 * yields hb_* targeting, fetchBanner writes it onto the ad request builder, logs and records it,
 * and reports success without delegating. forBuild decides whether the wrapper is installed at
 * all.
 */
package com.elnevia.feature.ads.prebid

import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.elnevia.feature.ads.debug.AdsQaSession
import com.elnevia.feature.ads.debug.PinnedAdsConfigFetcher
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.prebid.mobile.ResultCode
import timber.log.Timber

/**
 * QA wrapper around [PrebidMobileClient], wired only on debug builds.
 *
 * When the request GPID equals [qaAdUnitId] and `ads-qa/test-bid.json` holds
 * at least one `hb_*` string value, that targeting is applied to the ad
 * request and PBS is not called. Otherwise the call is delegated unchanged.
 */
internal class TestBidPrebidMobileClient(
    private val delegate: PrebidMobileClient,
    private val qaAdUnitId: String = "YOUR_QA_AD_UNIT_ID",
    private val testBidFile: () -> File?
) : PrebidMobileClient {
    override fun configure(accountId: String, auctionSettingsId: String) =
        delegate.configure(accountId, auctionSettingsId)

    override fun isInitialized(): Boolean = delegate.isInitialized()

    override fun setDemandTimeout(timeoutMs: Int) = delegate.setDemandTimeout(timeoutMs)

    override fun initialize(
        context: Context,
        serverUrl: String,
        callback: PrebidInitializationCallback
    ) = delegate.initialize(context, serverUrl, callback)

    override fun fetchBanner(
        host: BannerAuctionHost,
        configId: String,
        sizes: List<AdSize>,
        requestContext: PrebidRequestContext,
        requestBuilder: BannerAdRequest.Builder,
        callback: PrebidFetchCallback
    ): PrebidBannerAuction {
        // takeIf is applied to the supplier rather than to its result, so the file lookup runs
        // only when the gpid matches, and other ad units never touch the file system.
        val file = testBidFile.takeIf {
            requestContext.gpid == qaAdUnitId
        }?.invoke()
        // A null file, an unreadable file or a file with no usable hb_* entries all give null
        // here, which sends the request to the delegate unchanged.
        val targeting = file?.let(::readTestBid)
        if (targeting != null) {
            targeting.forEach { (key, value) ->
                requestBuilder.putCustomTargeting(key, value)
            }
            Timber.tag("Ads").i(
                "Test bid from file: %s %s; PBS not called",
                targeting["hb_bidder"],
                targeting["hb_size"]
            )
            AdsQaSession.record(
                auctionId = requestContext.opportunity.auctionId,
                stage = "test_bid_file",
                fields = mapOf(
                    "hb_bidder" to targeting["hb_bidder"],
                    "hb_size" to targeting["hb_size"]
                )
            )
            // The callback fires synchronously with SUCCESS before returning, and the returned
            // auction is an empty lambda, so no work is left running for it to control.
            callback(ResultCode.SUCCESS)
            return PrebidBannerAuction {}
        }
        return delegate.fetchBanner(
            host,
            configId,
            sizes,
            requestContext,
            requestBuilder,
            callback
        )
    }

    companion object {
        const val FILE_NAME = "test-bid.json"

        fun forBuild(
            debug: Boolean,
            client: PrebidMobileClient,
            testBidFile: () -> File?
        ): PrebidMobileClient =
            if (debug) {
                TestBidPrebidMobileClient(client, testBidFile = testBidFile)
            } else {
                client
            }

        fun file(context: Context): File =
            File(File(context.filesDir, "ads-qa"), FILE_NAME)

        /**
         * Keeps only top-level string values whose keys start with hb_, dropping numbers,
         * booleans, nulls, nested objects and arrays. For example,
         * {"hb_bidder":"x","hb_pb":1.5,"foo":"y"} yields only hb_bidder to x. Any exception while
         * reading or parsing becomes null through runCatching, and so does a map left empty after
         * filtering.
         */
        fun readTestBid(file: File): Map<String, String>? = runCatching {
            if (!file.isFile) return null
            val raw = PinnedAdsConfigFetcher.readBounded(file) ?: return null
            val root = Json.parseToJsonElement(raw.decodeToString()) as? JsonObject ?: return null
            root.entries
                .mapNotNull { (key, value) ->
                    val primitive = value as? JsonPrimitive ?: return@mapNotNull null
                    if (primitive.isString && key.startsWith("hb_")) {
                        key to primitive.content
                    } else {
                        null
                    }
                }
                .toMap()
                .ifEmpty { null }
        }.getOrNull()
    }
}
