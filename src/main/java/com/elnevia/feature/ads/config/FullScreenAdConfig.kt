package com.elnevia.feature.ads.config

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Config for a full-screen ad placement. */
data class FullScreenAdConfig(
    val adUnitId: String = "",
    val cadence: ShowCadence = ShowCadence.EveryNthEligible(2),
    /** Per-placement daily show cap; null = no per-placement cap (total cap may still apply). */
    val dailyCap: Int? = null,
    /** Maximum age of a preloaded ad before it counts as stale. */
    val staleAfter: Duration = DEFAULT_STALE_AFTER,
    /** Total daily cap shared across full-screen placements; null = none. */
    val totalDailyCap: Int? = null,
    val enabled: Boolean = true,
    /** Minimum time between shows; null = none. */
    val minBetweenShows: Duration? = null,
) {
    companion object {
        /** Default staleness bound: one hour. */
        val DEFAULT_STALE_AFTER: Duration = 1.toDuration(DurationUnit.HOURS)
    }
}
