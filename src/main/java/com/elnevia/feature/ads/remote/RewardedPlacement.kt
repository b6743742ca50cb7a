/*
 * Lists rewarded ad placements, each carrying its string wire name.
 */
package com.elnevia.feature.ads.remote

enum class RewardedPlacement(val wireName: String) {
    SAVED_LOCATIONS("saved_locations")
}
