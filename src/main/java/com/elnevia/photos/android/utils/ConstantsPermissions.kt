/*
 * Request codes sent with runtime permission requests so each result can be matched to the request
 * that produced it; all values differ.
 */
package com.elnevia.photos.android.utils

object ConstantsPermissions {
    const val CAMERA_AND_STORAGE_PERMISSION_REQUEST = 100
    const val CAMERA_PERMISSIONS_REQUEST = 101
    const val WRITE_STORAGE_PERMISSIONS_REQUEST = 102
    const val STORAGE_PERMISSION_REQUEST = 103
    const val LOCATION_PERMISSION_REQUEST = 104
    const val OPEN_FRONT_CAMERA_PERMISSION_REQUEST = 108
}
