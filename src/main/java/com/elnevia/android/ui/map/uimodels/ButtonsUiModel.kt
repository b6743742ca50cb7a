/*
 * Mutable button-state flags; as a data class, instances compare by all eight flags, and the
 * defaults describe a normal-style, zoomed-in, online map.
 */
package com.elnevia.android.ui.map.uimodels

data class ButtonsUiModel(
    var isMapAtUserLocation: Boolean = false,
    var isMapStyleNormal: Boolean = true,
    var isMapZoomedIn: Boolean = true,
    var isPinLocked: Boolean = false,
    var isUserLocationEnabled: Boolean = false,
    var isNetworkOnline: Boolean = true,
    var isUserLocationKnown: Boolean = false,
    var isMapTypeChangeEnabled: Boolean = true
)
