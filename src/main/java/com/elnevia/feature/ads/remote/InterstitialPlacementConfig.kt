package com.elnevia.feature.ads.remote

import kotlin.time.Duration

/**
 * Operational policy for one interstitial placement.
 */
data class InterstitialPlacementConfig(
    val enabled: Boolean,
    val actionInterval: Int,
    val dailyCap: Int?,
    val minBetweenShows: Duration?,
)
