/*
 * Holds fixed-argument composable lambdas that each render one MyLocationButton, so a caller can
 * show a chosen state by invoking one inside a composition. Each passes a no-op click callback,
 * the bare Modifier and showLocationPresence true, differing only in locationStatus, bearing and
 * theming.
 */
package com.elnevia.components.compose.maps.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elnevia.components.compose.maps.state.LocationStatus
import com.elnevia.design.library.ui.theme.W3WTheme

/**
 * The searching and inactive samples both use bearing 0f, so only locationStatus separates them.
 */
val searchingMyLocationButton : @Composable () -> Unit = {
    MyLocationButton(
        bearing = 0f,
        showLocationPresence = true,
        locationStatus = LocationStatus.SEARCHING,
        onClickCallback = {},
        modifier = Modifier)
}

val inactiveMyLocationButton : @Composable () -> Unit = {
    MyLocationButton(
        bearing = 0f,
        showLocationPresence = true,
        locationStatus = LocationStatus.INACTIVE,
        onClickCallback = {},
        modifier = Modifier)
}

/**
 * The three ACTIVE samples share every argument except bearing: 70f, 120f and 220f.
 */
val activeMyLocationButton70: @Composable () -> Unit = {
    MyLocationButton(
        bearing = 70f,
        showLocationPresence = true,
        locationStatus = LocationStatus.ACTIVE,
        onClickCallback = {},
        modifier = Modifier)
}

val activeMyLocationButton120: @Composable () -> Unit = {
    MyLocationButton(
        bearing = 120f,
        showLocationPresence = true,
        locationStatus = LocationStatus.ACTIVE,
        onClickCallback = {},
        modifier = Modifier)
}

val activeMyLocationButton220: @Composable () -> Unit = {
    MyLocationButton(
        bearing = 220f,
        showLocationPresence = true,
        locationStatus = LocationStatus.ACTIVE,
        onClickCallback = {},
        modifier = Modifier)
}

/**
 * Same arguments as activeMyLocationButton220, but wrapped in W3WTheme; the other samples add no
 * theme of their own.
 */
val themedMyLocationButton: @Composable () -> Unit = {
    W3WTheme {
        MyLocationButton(
            bearing = 220f,
            showLocationPresence = true,
            locationStatus = LocationStatus.ACTIVE,
            onClickCallback = {},
            modifier = Modifier)
    }
}
