package com.elnevia.feature.ads.manager

/** Ads availability derived from GMA SDK initialization after UMP consent. */
enum class AdsReadyState {
    /**
     * Also used while consent disallows ads, not only during SDK init.
     */
    LOADING,
    READY,
    FAILED,
}
