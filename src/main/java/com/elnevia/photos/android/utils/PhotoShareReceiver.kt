/*
 * Handles the callback sent after the user picks a share target. It first tells in-app listeners,
 * through a local broadcast, that sharing finished. It then logs an analytics event with the
 * chosen app's package and the address extra.
 */
package com.elnevia.photos.android.utils

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcelable

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnevia.analyticsfactory.AnalyticsEventsFactory

class PhotoShareReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val pm: PackageManager = context.packageManager
        // Sent before reading any extras, so listeners are told even if the extras are missing.
        sendCompletionBroadcast(context)
        try {
            val component =
                intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT) as Parcelable?
            val w3wAddress = intent.extras?.getString("EditPhotoActivity.w3wAddress")
            // The event is logged only when both the chosen component and the address extra are
            // present.
            if (component != null && w3wAddress != null) {
                AnalyticsEventsFactory.getInstance().sendPhotoShareEvent((component as ComponentName).packageName, w3wAddress)
            }
        } catch (x: PackageManager.NameNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(x)
        }
    }

    private fun sendCompletionBroadcast(context: Context) {
        val intent = Intent(ACTION_COMPLETE_BROADCAST)
        // Listeners filter on the action string and read the true flag stored under
        // ACTION_SHARE_PHOTO.
        intent.putExtra(ACTION_SHARE_PHOTO, true)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    companion object {
        const val ACTION_COMPLETE_BROADCAST = "actionComplete"
        const val ACTION_SHARE_PHOTO = "actionSharePhoto"
    }
}
