package com.elnevia.sharingsettings.language

/**
 * Package name of the photo app, private to this file.
 */
private const val PHOTO_APP_PACKAGE = "com.elnevia.photos.android"
