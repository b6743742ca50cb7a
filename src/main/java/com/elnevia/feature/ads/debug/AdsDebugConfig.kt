package com.elnevia.feature.ads.debug

import com.elnevia.feature.ads.config.BannerRefreshMode
import kotlinx.serialization.Serializable

/**
 * Developer controls for ads and Prebid behaviour.
 */
@Serializable
data class AdsDebugConfig(
    // Session / policy overrides.
    val overrideEnabled: Boolean = false,
    val adsEnabled: Boolean = true,
    val bannersEnabled: Boolean = true,
    val interstitialsEnabled: Boolean = true,

    // Prebid surface gates.
    val prebidEnabled: Boolean = false,
    val prebidPlacementEnabled: Boolean = false,
    val measurementEnabled: Boolean = false,
    val prebidQaServer: Boolean = false,
    val prebidQaServerUrl: String? = null,

    // Banner refresh.
    val refreshMode: BannerRefreshMode = BannerRefreshMode.GAM_MANAGED,
    val refreshIntervalSeconds: Int = 30,
    val refreshMaxCount: Int = 0,
    val holdAcrossPause: Boolean = false,
    val holdMaxSeconds: Int = 60,

    // Frequency caps.
    val totalDailyCap: Int? = 2,
    val navigateEnabled: Boolean = true,
    val navigateActionInterval: Int = 2,
    val navigateDailyCap: Int? = 2,
    val navigateMinBetweenMinutes: Int = 30
) {
    /**
     * The data class is built from vals only, so one shared DEFAULT can be handed out freely and
     * changed through copy(). Structural equality lets a config be compared with DEFAULT to test
     * whether any value differs.
     */
    companion object {
        /** Configuration with every value at its default. */
        val DEFAULT = AdsDebugConfig()
    }
}
