package com.elnevia.feature.ads.config

/** A rewarded ad placement. */
enum class RewardedAdPlacement {
    /**
     * Each value must be mapped in RemoteAdsConfigSource's remote() extension.
     */
    SAVE_LOCATION,
}
