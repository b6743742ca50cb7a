// Stand-in for Airship's notification provider API (com.urbanairship.push.notifications, not served
// by Maven Central): arguments built from a message, the provider interface and its result.
package com.urbanairship.push.notifications

import android.app.Notification
import android.content.Context
import com.urbanairship.push.PushMessage

interface NotificationProvider {
    fun onCreateNotificationArguments(context: Context, message: PushMessage): NotificationArguments
    fun onCreateNotification(context: Context, arguments: NotificationArguments): NotificationResult
    fun onNotificationCreated(context: Context, notification: Notification, arguments: NotificationArguments)
}

class NotificationArguments private constructor(
    val message: PushMessage,
    val notificationChannelId: String,
    val notificationTag: String?,
    val notificationId: Int,
) {
    class Builder internal constructor(private val message: PushMessage) {
        private var channelId = ""
        private var tag: String? = null
        private var id = 0
        fun setNotificationChannelId(channelId: String) = apply { this.channelId = channelId }
        fun setNotificationId(tag: String?, id: Int) = apply { this.tag = tag; this.id = id }
        fun build() = NotificationArguments(message, channelId, tag, id)
    }

    companion object {
        @JvmStatic
        fun newBuilder(message: PushMessage) = Builder(message)
    }
}

/**
 * Only OK and CANCEL results exist in this stub; Airship's NotificationResult also offers retry(),
 * asking the SDK to try again later.
 */
class NotificationResult private constructor(val notification: Notification?, val status: Int) {
    companion object {
        const val OK = 0
        const val CANCEL = 1

        @JvmStatic
        fun notification(notification: Notification) = NotificationResult(notification, OK)

        @JvmStatic
        fun cancel() = NotificationResult(null, CANCEL)
    }
}
