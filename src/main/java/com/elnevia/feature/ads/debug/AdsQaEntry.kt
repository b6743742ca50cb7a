package com.elnevia.feature.ads.debug

/**
 * One captured event. elapsedMs counts from the recording start on a monotonic clock.
 */
data class AdsQaEntry(
    val atEpochMs: Long,
    val elapsedMs: Long,
    /** A per-opportunity ordinal, not the provider's request or ad identifier. */
    val sequence: Int?,
    val stage: String,
    val fields: Map<String, String>,
)
