package com.fenrera.resources.utils.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

fun isPermissionGranted(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

@JvmName("isPermissionGrantedExt")
fun Context.isPermissionGranted(permission: String): Boolean = isPermissionGranted(this, permission)

/**
 * True when the permission request came back with a denial (results are empty when the request
 * was cancelled).
 */
fun isPermissionDenied(grantResults: IntArray): Boolean =
    grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED

@JvmName("isPermissionDeniedExt")
fun IntArray.isPermissionDenied(): Boolean = isPermissionDenied(this)

/**
 * Builds the request for [permission]; running it asks the user unless the permission is already
 * granted. The answer arrives in onRequestPermissionsResult with [requestCode].
 */
fun Activity.checkAndRequestRequiredPermission(permission: String, requestCode: Int): () -> Unit = {
    if (!isPermissionGranted(permission)) {
        ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
    }
}
