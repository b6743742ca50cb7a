package com.elnevia.feature.ads.manager

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.elnevia.feature.ads.ui.W3WAdsBannerConfig
import com.elnevia.preferences.AppPrefsManager

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Log tag shared by the ads manager's Timber output.
 */
internal const val TAG = "Ads"

/**
 * Ad unit IDs and banner sizes.
 * All environments currently use the production ad unit.
 */
@Singleton
class W3WAdsConfig @Inject constructor(
    private val prefsManager: AppPrefsManager,
) {
    /** 320×50 banner size. */
    internal val smallAds: AdSize = AdSize(320, 50)

    /** 320×100 banner size. */
    internal val mediumAds: AdSize = AdSize(320, 100)

    /** Default banner config with its size candidates, medium first. */
    fun getDefault(): W3WAdsBannerConfig =
        W3WAdsBannerConfig(
            resolve(
                prod = "/YOUR_NETWORK_CODE/YOUR_HOME_SCREEN_AD_UNIT",
                preprod = "/YOUR_NETWORK_CODE/YOUR_PRIMARY_SIZE_AD_UNIT",
                staging = "/YOUR_NETWORK_CODE/YOUR_PRIMARY_SIZE_AD_UNIT",
            ),
            listOf(mediumAds, smallAds),
        )

    /**
     * Every environment gets the prod ad unit; preprod and staging are ignored.
     */
    private fun resolve(prod: String, preprod: String, staging: String): String = prod
}
