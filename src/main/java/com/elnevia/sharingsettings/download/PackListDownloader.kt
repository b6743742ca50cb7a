package com.elnevia.sharingsettings.download

/**
 * Android package name of the main app.
 */
private const val MAIN_APP_PACKAGE = "com.elnevia.android"
