/*
 * Listens for the system broadcast sent after this app's package is replaced by an update, then
 * asks AppUpdateManager to compare and record the installed version. Other actions are only
 * logged, and a null intent or context is ignored.
 */
package com.elnevia.android.ui.update

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log

class UpdateBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            Log.d(TAG, "Received action: ${intent.action}")

            if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
                val componentName: ComponentName? = intent.component
                Log.d(TAG, "Package updated: ${componentName?.packageName}")
                context?.let {
                    AppUpdateManager.checkVersionUpdate(it)
                }
            }
        }
    }

    companion object {
        private const val TAG = "UpdateBroadcastReceiver"
    }
}
