package com.elnevia.feature.ads.remote

/** Interstitial placements, identified on the wire by [wireName]. */
enum class InterstitialPlacement(val wireName: String) {
    /**
     * Remote config matches on wireName, not on the constant's name.
     */
    NAVIGATE("navigate"),
}
