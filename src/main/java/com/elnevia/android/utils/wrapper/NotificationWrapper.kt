/*
 * Declares how an incoming push, either an Airship PushMessage or a Firebase RemoteMessage, is
 * turned into a ready-to-post Android Notification.
 */
package com.elnevia.android.utils.wrapper

import android.app.Notification
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.push.PushMessage

interface NotificationWrapper {

    fun getNotification(context: Context, pushMessage: PushMessage)
            : Notification

    fun getNotification(context: Context, remoteMessage: RemoteMessage)
            : Notification

}
