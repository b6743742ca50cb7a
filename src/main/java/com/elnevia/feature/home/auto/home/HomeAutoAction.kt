/*
 * Closed set of inputs for the Auto home screen, so a when over it can be exhaustive; payloads
 * carry permission and location flags or the W3WAddress the input concerns.
 */
package com.elnevia.feature.home.auto.home

import com.elnevia.core.types.domain.W3WAddress

sealed interface HomeAutoAction {
    data class Initialize(
        val hasLocationPermissions: Boolean,
        val isPreciseLocationGranted: Boolean,
        val sessionStartTime: Long,
    ) : HomeAutoAction
    data class LocationStateChanged(val isLocationEnabled: Boolean) : HomeAutoAction
    data class SaveToListTapped(val address: W3WAddress) : HomeAutoAction
    data class ShareTapped(val address: W3WAddress) : HomeAutoAction
    data object SavedListsTapped : HomeAutoAction
    data object RefreshSavedListInfo : HomeAutoAction
    /**
     * RefreshLocation adds isLocationEnabled to the two permission flags that Initialize also
     * carries.
     */
    data class RefreshLocation(
        val hasLocationPermissions: Boolean,
        val isPreciseLocationGranted: Boolean,
        val isLocationEnabled: Boolean,
    ) : HomeAutoAction
}
