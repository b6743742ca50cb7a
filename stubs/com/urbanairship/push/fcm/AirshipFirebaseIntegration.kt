// Stand-in for Airship's FCM integration (com.urbanairship:urbanairship-fcm, not served by Maven
// Central): keeps the FCM token on the push manager and posts Airship messages through the app's
// notification provider, as the SDK does.
package com.urbanairship.push.fcm

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.Airship
import com.urbanairship.push.PushMessage
import com.urbanairship.push.notifications.NotificationResult

object AirshipFirebaseIntegration {

    @JvmStatic
    fun processNewToken(context: Context, token: String) {
        Airship.push.pushToken = token
    }

    /** Messages without Airship keys are left to the app. */
    @JvmStatic
    @android.annotation.SuppressLint("MissingPermission")
    fun processMessageSync(context: Context, remoteMessage: RemoteMessage) {
        val message = PushMessage(remoteMessage.data)
        if (!message.containsAirshipKeys()) return
        val provider = Airship.push.notificationProvider ?: return
        val arguments = provider.onCreateNotificationArguments(context, message)
        val result = provider.onCreateNotification(context, arguments)
        val notification = result.notification
        if (result.status != NotificationResult.OK || notification == null) return
        NotificationManagerCompat.from(context)
            .notify(arguments.notificationTag, arguments.notificationId, notification)
        provider.onNotificationCreated(context, notification, arguments)
    }
}
