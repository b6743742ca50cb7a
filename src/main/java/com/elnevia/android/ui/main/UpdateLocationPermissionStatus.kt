/*
 * Turns the granted location permissions into a three-level status and sends it to the activity's
 * view model, with the rationale flag. Fine location wins over coarse, and anything else counts as
 * Denied.
 */
package com.elnevia.android.ui.main

import android.Manifest

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.isGranted

@OptIn(ExperimentalPermissionsApi::class)
fun updateLocationPermissionStatus(
    locationPermissionsState: MultiplePermissionsState,
    activity: MainActivity
) {
    // Checks both the permission name and its grant status, because the list holds every requested
    // permission, granted or not.
    val hasFineLocationPermission =
        locationPermissionsState.permissions.any {
            it.permission == Manifest.permission.ACCESS_FINE_LOCATION && it.status.isGranted
        }
    val hasCoarseLocationPermission =
        locationPermissionsState.permissions.any {
            it.permission == Manifest.permission.ACCESS_COARSE_LOCATION && it.status.isGranted
        }

    val locationPermissionStatus =
        when {
            // Order matters: if fine and coarse are both granted, the status is Accurate, not
            // Approximate.
            hasFineLocationPermission -> MainViewModel.UiState.LocationPermissionStatus.Accurate
            // Coarse alone, e.g. the user picked approximate location, gives Approximate; if
            // neither is granted, the result is Denied.
            hasCoarseLocationPermission -> MainViewModel.UiState.LocationPermissionStatus.Approximate
            else -> MainViewModel.UiState.LocationPermissionStatus.Denied
        }

    // shouldShowRationale comes from the whole permission state, so it covers every requested
    // permission, not only the one behind the chosen status.
    activity.viewModel.handleIntent(
        Action.UpdateLocationPermissionStatus(
            locationPermissionStatus,
            locationPermissionsState.shouldShowRationale
        )
    )
}
