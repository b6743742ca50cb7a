/*
 * Carries a saved image's Uri to the main thread and reports it to OnSharedSavedInterface.
 * sendMessage stores the Uri as a string in a Bundle, and handleMessage parses it back and calls
 * onSavedCompleted. Each getHandler call builds a new Handler on the main Looper.
 */
package com.elnevia.photos.android.handlers

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.elnevia.photos.android.services.EmptyImagePathException
import com.elnevia.photos.android.share.OnSharedSavedInterface

class MessageHandlerImpl(private val onSharedSavedInterface: OnSharedSavedInterface): MessageHandler {

    override fun getHandler(): Handler {
        return object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                handleMessage(msg, onSharedSavedInterface = onSharedSavedInterface)
                super.handleMessage(msg)
            }
        }
    }

    private fun handleMessage(msg: Message?, onSharedSavedInterface: OnSharedSavedInterface) {

        val path = msg?.data?.getString("SaveSharedImageThread.PATH")
        // A message without the path reports onSaveError, and so does an EmptyImagePathException
        // thrown by onSavedCompleted.
        path?.let {
            try {
                onSharedSavedInterface.onSavedCompleted(Uri.parse(path))
            } catch (e: EmptyImagePathException) {
                onSharedSavedInterface.onSaveError()
            }
        } ?: onSharedSavedInterface.onSaveError()
    }

    override fun sendMessage(uri: Uri?) {
        val msg = Message()
        val b = Bundle()
        // A null Uri leaves the Bundle empty, so the receiving side reports an error.
        uri?.let {b.putString("SaveSharedImageThread.PATH", uri.toString())}
        msg.data = b
        getHandler().sendMessage(msg)
    }
}
