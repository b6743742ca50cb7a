/*
 * Bundles a permission name, its grant results and callbacks for the granted and denied outcomes.
 */
package com.elnevia.android.ui.main.data

data class PermissionsResultData(
    // Permission(s) to process
    val permissionName: String,
    val grantResults: IntArray,
    val positiveCallback: () -> Unit = {},
    val negativeCallback: (isUserNeverAskAgain: Boolean) -> Unit
)
