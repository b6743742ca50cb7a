package com.elnevia.feature.ads.fullscreen.rewarded

/** Observes the outcome of a specific preload. */
interface RewardedPreloadListener {
    fun onAdPreloaded()
    /**
     * message describes why the preload failed; onAdPreloaded covers success.
     */
    fun onAdFailedToPreload(message: String)
}
