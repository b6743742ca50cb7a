package com.elnevia.feature.ads.config

/** Stable placement ids for full-screen Ads configs. */
enum class FullScreenPlacement {
    NAVIGATE_INTERSTITIAL,
}
