package com.elnevia.android.wear

/**
 * Private to this file, so other files may declare their own TAG.
 */
private const val TAG = "WearListenerService"
