/*
 * Closed set of outputs from the Auto home logic, covering navigation, sharing, permission and
 * location-services requests, and paywall and save-limit signals.
 */
package com.elnevia.feature.home.auto.home

import com.elnevia.core.types.domain.W3WAddress

sealed interface HomeAutoEffect {
    data class OpenSaveToList(val address: W3WAddress) : HomeAutoEffect
    /**
     * The address is flattened to its words and coordinates; label may be null.
     */
    data class ShareAddress(
        val words: String,
        val lat: Double,
        val lng: Double,
        val label: String?,
    ) : HomeAutoEffect
    data object OpenSavedLists : HomeAutoEffect
    data object RequestLocationPermissions : HomeAutoEffect
    data object RequestLocationServices : HomeAutoEffect
    data object OpenPaywall : HomeAutoEffect
    data object SaveLimitExceeded : HomeAutoEffect
}
