/*
 * Pairs whether device location is switched on with the app's permission level.
 */
package com.elnevia.android.systemconfig.data

data class LocationStatus(
    val isLocationEnabled: Boolean,
    val locationPermission: LocationPermission,
)
