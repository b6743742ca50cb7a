package com.elnevia.android.feature.settings.debug.qa

/**
 * Display-ready summary of one ads QA round: the pre-formatted string fields plus the
 * aggregate booleans.
 */
data class AdsQaVerdict(
    val sequence: Int,
    val atEpochMs: Long,
    val prebidPath: Boolean,
    val lifecycle: String?,
    val depth: String?,
    val arm: String?,
    val auctionStatus: String?,
    val bidReturned: Boolean,
    val bidPrice: String?,
    val fallbackReason: String?,
    val gamStatus: String?,
    val gamLatencyMs: String?,
    val adapter: String?,
    val prebidWon: Boolean,
    val impression: Boolean,
)
