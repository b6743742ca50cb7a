package com.elnevia.android.ui.map

/**
 * Told when the user agrees, on the location permission prompt, to be asked for the permission.
 */
interface LocationPermissionRequestCallback {
    fun askLocationPermission()
}
