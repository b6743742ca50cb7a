package com.elnevia.feature.ads.config

import kotlin.time.Duration

/**
 * Bounds how long a banner is held across a pause.
 */
data class BannerHoldConfig(
    val maxHold: Duration
)
