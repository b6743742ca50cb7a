/*
 * Receives push messages and token updates as a messaging service and hands both to Airship's
 * Firebase integration first. New tokens are also saved in app preferences. Messages that carry
 * Airship keys are left to Airship. All other messages are turned into a notification through the
 * NotificationWrapper and posted on the default channel.
 */
package com.elnevia.android.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.push.PushMessage
import com.urbanairship.push.fcm.AirshipFirebaseIntegration
import com.elnevia.android.R
import com.elnevia.android.utils.wrapper.NotificationWrapper
import com.elnevia.android.utils.wrapper.NotificationWrapperImpl
import com.elnevia.preferences.AppPrefsManager

class PushNotificationService : FirebaseMessagingService() {

    val notificationWrapper: NotificationWrapper = NotificationWrapperImpl()

    override fun onNewToken(token: String) {
        AirshipFirebaseIntegration.processNewToken(applicationContext, token)
        AppPrefsManager.getInstance(applicationContext).firebaseToken = token
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AirshipFirebaseIntegration.processMessageSync(applicationContext, remoteMessage)
        // Returning here avoids a second notification for a message that Airship already handles.
        if (hasAirshipKeys(remoteMessage)) return
        sendNotification(remoteMessage)
    }

    private fun hasAirshipKeys(remoteMessage: RemoteMessage) =
        PushMessage(remoteMessage.data).containsAirshipKeys()


    private fun sendNotification(remoteMessage: RemoteMessage) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since Android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists leaves that channel's settings as
            // they are, so this step can run on every message.
            val channel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                getString(R.string.fcm_channel_name), NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        // Because the ID is fixed, each new notification replaces the previous one still shown
        // instead of stacking.
        notificationManager.notify(
            0, /* ID of notification */
            notificationWrapper.getNotification(this, remoteMessage)
        )
    }
}
