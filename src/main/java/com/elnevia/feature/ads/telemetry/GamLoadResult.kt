/*
 * Records the outcome of one ad load as a status plus optional latency, rendered size, error
 * category, cancel reason and response flag. The companion factories each fill only the fields
 * that fit their outcome and leave the rest null.
 */
package com.elnevia.feature.ads.telemetry

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

data class GamLoadResult(
    val status: MobileAuctionStatus,
    val latencyMs: Long? = null,
    val renderedSize: String? = null,
    val errorCategory: ClientErrorCategory? = null,
    val cancelReason: AdCancelReason? = null,
    val gamResponseReceived: Boolean? = null,
    val qaAdapter: String? = null,
    val attribution: MobileAdAttribution? = null,
) {
    companion object {
        /**
         * Success path: besides latency and size, every error-related field stays null.
         */
        fun loaded(latencyMs: Long? = null, renderedSize: String? = null): GamLoadResult =
            GamLoadResult(status = MobileAuctionStatus.OK, latencyMs = latencyMs, renderedSize = renderedSize)

        fun failed(code: LoadAdError.ErrorCode, latencyMs: Long): GamLoadResult {
            // Maps the SDK error code to a client category; any code not listed falls into
            // UNKNOWN_ERROR.
            val category = when (code) {
                LoadAdError.ErrorCode.NO_FILL -> ClientErrorCategory.NO_FILL
                LoadAdError.ErrorCode.NETWORK_ERROR -> ClientErrorCategory.NETWORK_ERROR
                LoadAdError.ErrorCode.INVALID_REQUEST -> ClientErrorCategory.INVALID_REQUEST
                LoadAdError.ErrorCode.INTERNAL_ERROR -> ClientErrorCategory.SDK_INTERNAL_ERROR
                LoadAdError.ErrorCode.TIMEOUT -> ClientErrorCategory.TIMEOUT
                LoadAdError.ErrorCode.CANCELLED -> ClientErrorCategory.CANCELLED
                else -> ClientErrorCategory.UNKNOWN_ERROR
            }
            // Status comes from the category, not the code: NO_FILL gives NO_BID, TIMEOUT gives
            // TIMEOUT, and every other category, CANCELLED included, gives ERROR, unlike
            // cancelled(), which reports CANCELLED.
            val status = when (category) {
                ClientErrorCategory.NO_FILL -> MobileAuctionStatus.NO_BID
                ClientErrorCategory.TIMEOUT -> MobileAuctionStatus.TIMEOUT
                else -> MobileAuctionStatus.ERROR
            }
            return GamLoadResult(status = status, latencyMs = latencyMs, errorCategory = category)
        }

        /**
         * Always ERROR with the caller's category; no SDK code is mapped here.
         */
        fun prebidRenderRejected(category: ClientErrorCategory, latencyMs: Long): GamLoadResult =
            GamLoadResult(
                status = MobileAuctionStatus.ERROR,
                latencyMs = latencyMs,
                errorCategory = category,
            )

        /**
         * Only factory that sets cancelReason and gamResponseReceived; its category is always
         * CANCELLED.
         */
        fun cancelled(reason: AdCancelReason, latencyMs: Long, responseReceived: Boolean): GamLoadResult =
            GamLoadResult(
                status = MobileAuctionStatus.CANCELLED,
                latencyMs = latencyMs,
                errorCategory = ClientErrorCategory.CANCELLED,
                cancelReason = reason,
                gamResponseReceived = responseReceived,
            )
    }
}
