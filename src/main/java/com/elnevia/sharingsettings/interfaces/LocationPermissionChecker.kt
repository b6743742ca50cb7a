package com.elnevia.sharingsettings.interfaces

/**
 * Lets the language selector ask the screen for the location permission.
 */
interface LocationPermissionChecker {
    fun isLocationPermissionGranted(): Boolean
    fun requestLocationPermission()
}
