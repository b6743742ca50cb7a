/*
 * Builds an Android Notification for either push source through one shared builder. Each overload
 * picks its own channel id from string resources and takes the title and body from the message. It
 * also puts one deep-link string into an Intent for MainActivity. That Intent, wrapped in a
 * PendingIntent, becomes the tap action. The class holds no state.
 */
package com.elnevia.android.utils.wrapper

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.push.PushMessage
import com.elnevia.android.R
import com.elnevia.android.ui.main.MainActivity

class NotificationWrapperImpl : NotificationWrapper {
    override fun getNotification(context: Context, pushMessage: PushMessage): Notification = buildNotification(
        context,
        getPushIntent(context, pushMessage),
        context.getString(R.string.airship_notification_channel_id),
        pushMessage.title,
        pushMessage.alert
    )

    /**
     * A Firebase message without a notification payload gives a null title and body here, and the
     * builder accepts both.
     */
    override fun getNotification(context: Context, remoteMessage: RemoteMessage): Notification = buildNotification(
        context,
        getPushIntent(context, remoteMessage),
        context.getString(R.string.default_notification_channel_id),
        remoteMessage.notification?.title,
        remoteMessage.notification?.body
    )

    private fun getPushIntent(context: Context, pushMessage: PushMessage) = setIntentData(
        context,
        pushMessage.getExtra("w3w")
    )

    /**
     * Takes the value of the first key that the data map's key set yields, whatever that key is
     * called; an empty data map makes elementAt(0) throw.
     */
    private fun getPushIntent(context: Context, remoteMessage: RemoteMessage) = setIntentData(
        context,
        remoteMessage.data[(remoteMessage.data.keys.elementAt(0))]
    )

    private fun setIntentData(context: Context, data: String?): Intent {
        val intent = Intent()
        intent.setClass(context, MainActivity::class.java)
        // The extra is stored under this literal string, so whatever reads the Intent must use
        // exactly the same key text.
        intent.putExtra("MainConstants.W3W_DEEPLINK_DATA", data)
        return intent
    }

    private fun buildNotification(
        context: Context,
        intent: Intent?,
        channelId: String,
        title: String?,
        body: String?
    ): Notification {
        // FLAG_ONE_SHOT lets this PendingIntent fire only once, and FLAG_IMMUTABLE stops the
        // receiving side from changing the wrapped Intent.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_ONE_SHOT or
                    PendingIntent.FLAG_IMMUTABLE
        )

        val notificationBuilder =
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)

        return notificationBuilder.build()
    }

}
