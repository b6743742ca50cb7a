package com.elnevia.feature.ads.fullscreen.interstitial

/**
 * Interstitial frequency cap, in navigate presses between shows.
 */
private const val DEFAULT_NAVIGATES_PER_SHOW = 2

/**
 * 24 h × 60 min × 60 s × 1000 ms = 86,400,000.
 */
private const val MS_PER_DAY = 86_400_000L
