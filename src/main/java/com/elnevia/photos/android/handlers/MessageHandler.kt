/*
 * Posts a saved image's Uri and exposes the Handler that receives it.
 */
package com.elnevia.photos.android.handlers

import android.net.Uri
import android.os.Handler

interface MessageHandler {
    fun sendMessage(uri: Uri?)
    fun getHandler(): Handler
}
