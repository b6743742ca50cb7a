/*
 * Holds the ad unit id and the allowed sizes for the banner.
 */
package com.elnevia.feature.ads.ui

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize

data class W3WAdsBannerConfig(
    internal val adManagerAdUnitId: String,
    internal val sizes: List<AdSize>
)
