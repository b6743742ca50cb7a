@file:JvmName("ExtensionsKt")

package com.elnevia.android.systemconfig

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

import com.elnevia.android.systemconfig.data.LocationPermission
import com.elnevia.android.systemconfig.data.LocationStatus

/**
 * Checks if the location settings are enabled on the device.
 *
 * @return true if location settings are enabled, false otherwise.
 */
fun Activity.isLocationEnabled(): Boolean {
    // The cast is unchecked, so a null system service makes this throw instead of returning false.
    val locationManager =
        this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // The compat helper gives the same on/off answer on every API level, including those without
    // LocationManager.isLocationEnabled.
    return LocationManagerCompat.isLocationEnabled(locationManager)
}

/**
 * Checks if the fine location permission is available for the given context.
 *
 * @return true if the fine location permission is available, false otherwise.
 */
fun Context.hasPreciseLocationPermission(): Boolean =
    (ContextCompat.checkSelfPermission(
        applicationContext,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED)

/**
 * Checks if the approximate location permission is available for the given context.
 *
 * @return true if the approximate location permission is available, false otherwise.
 */
fun Context.hasApproximateLocationPermission(): Boolean =
    (ContextCompat.checkSelfPermission(
        applicationContext,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED)

/**
 * Gets the status of the location services for the given activity.
 *
 * @return an instance of [LocationStatus] representing the current status of the location services.
 */
fun Activity.getLocationStatus() = LocationStatus(
    isLocationEnabled = isLocationEnabled(),
    locationPermission = getLocationPermission(),
)

/**
 * Determines the location permission level for the given context.
 *
 * @return an instance of [LocationPermission] representing the current location permission level.
 */
fun Context.getLocationPermission(): LocationPermission {
    // Coarse is checked first, so PRECISE needs both grants. Fine alone, without coarse, still
    // yields DENIED.
    return if (hasApproximateLocationPermission()) {
        if (hasPreciseLocationPermission()) LocationPermission.PRECISE
        else LocationPermission.APPROXIMATE
    } else {
        // Reached whenever coarse location is not granted, whatever the fine grant is.
        LocationPermission.DENIED
    }
}
