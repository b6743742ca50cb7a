package com.elnevia.feature.ads.fullscreen.rewarded

/** Reward ads preloaded beyond the first. */
private const val PRELOAD_HEADROOM = 0
