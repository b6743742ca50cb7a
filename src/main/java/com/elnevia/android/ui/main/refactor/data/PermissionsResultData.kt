/*
 * Bundles a permission's name and grant results with callbacks; positiveCallback defaults to doing
 * nothing.
 */
package com.elnevia.android.ui.main.refactor.data

data class PermissionsResultData(
    val permissionName: String,
    val grantResults: IntArray,
    val positiveCallback: () -> Unit = {},
    val negativeCallback: (Boolean) -> Unit
)
