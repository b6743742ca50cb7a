/*
 * Wraps a single permission request as a no-argument function value, so callers can hold it and
 * pass it around as a plain callback.
 */
package com.elnevia.android.ui.main

import android.app.Activity

class CheckCameraPermissionRequest (
    private val activity: Activity,
    private val permissionName: String,
    private val permissionRequestCode: Int
) : () -> Unit {
    override fun invoke() {
        requestPermission()
    }

    /**
     * method that requests [permissionName] from the user using
     * [Activity.requestPermissions]
     */
    private fun requestPermission() {
        // The user's answer comes back later through the activity's permission-result callback,
        // tagged with permissionRequestCode.
        activity.requestPermissions(
            arrayOf(permissionName),
            permissionRequestCode
        )
    }
}
