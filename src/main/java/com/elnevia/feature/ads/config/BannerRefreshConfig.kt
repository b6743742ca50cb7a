/*
 * Banner refresh settings with a GAM-managed, disabled default.
 */
package com.elnevia.feature.ads.config

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class BannerRefreshConfig(
    val mode: BannerRefreshMode,
    val enabled: Boolean,
    val interval: Duration,
    val maxRefreshCount: Int?
) {
    companion object {
        /**
         * The default is disabled, with a 30-second interval and a null maxRefreshCount.
         */
        val DEFAULT = BannerRefreshConfig(
            BannerRefreshMode.GAM_MANAGED,
            false,
            30.toDuration(DurationUnit.SECONDS),
            null
        )
    }
}
