package com.fenrera.resources.customTabs.internal

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * Service that hands out a single shared [Binder] to every client binding to it.
 */
class KeepAliveService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        return sBinder
    }

    companion object {
        /**
         * Every bind returns this same instance; it has no custom methods, so clients only hold
         * the connection.
         */
        private val sBinder = Binder()
    }
}
