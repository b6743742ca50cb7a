package com.elnevia.android.ui.wordlistupdate

/**
 * Request code that identifies the location permission result in the activity's callback.
 */
private const val PERMISSION_REQUEST_LOCATION = 200
