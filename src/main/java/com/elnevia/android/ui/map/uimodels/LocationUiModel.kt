/*
 * Carries a single flag for whether user location is enabled, defaulting to false.
 */
package com.elnevia.android.ui.map.uimodels

data class LocationUiModel(
    var isUserLocationEnabled: Boolean = false
)
