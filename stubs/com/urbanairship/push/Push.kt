// Stand-in for Airship's push types (com.urbanairship.push, not served by Maven Central): a push
// message over its data map, and the push manager holding the app's notification provider.
package com.urbanairship.push

import com.urbanairship.push.notifications.NotificationProvider

class PushManager {
    var notificationProvider: NotificationProvider? = null
    var pushToken: String? = null
}

class PushMessage(private val data: Map<String, String>) {
    val alert: String? get() = data[EXTRA_ALERT]
    val title: String? get() = data[EXTRA_TITLE]
    val notificationTag: String? get() = data[EXTRA_NOTIFICATION_TAG]

    fun getExtra(key: String): String? = data[key]

    fun getNotificationChannel(defaultChannel: String?): String? = data[EXTRA_NOTIFICATION_CHANNEL] ?: defaultChannel

    /** Airship marks its messages with keys in the com.urbanairship namespace. */
    fun containsAirshipKeys(): Boolean = data.keys.any { it.startsWith("com.urbanairship") }

    companion object {
        const val EXTRA_ALERT = "com.urbanairship.push.ALERT"
        const val EXTRA_TITLE = "com.urbanairship.title"
        const val EXTRA_NOTIFICATION_TAG = "com.urbanairship.notification_tag"
        const val EXTRA_NOTIFICATION_CHANNEL = "com.urbanairship.notification_channel"
    }
}
