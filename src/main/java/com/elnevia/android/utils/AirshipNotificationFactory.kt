package com.elnevia.android.utils

import android.app.Notification
import android.content.Context
import com.urbanairship.push.PushMessage
import com.urbanairship.push.notifications.NotificationArguments
import com.urbanairship.push.notifications.NotificationProvider
import com.urbanairship.push.notifications.NotificationResult
import com.urbanairship.util.NotificationIdGenerator
import com.elnevia.android.R
import com.elnevia.android.utils.wrapper.NotificationWrapper
import com.elnevia.android.utils.wrapper.NotificationWrapperImpl

class AirshipNotificationFactory : NotificationProvider {

  /**
   * Each factory instance owns its own wrapper.
   */
  val notificationWrapper: NotificationWrapper = NotificationWrapperImpl()

  /**
   * Creates a default notification.
   *
   * When creating arguments from messages with a tag, the ID is set together with the tag
   * so the notification can be canceled/updated by that tag.
   *
   * @param context The application context.
   * @param message The push message.
   * @return The generated notification arguments.
   */
  override fun onCreateNotificationArguments(
    context: Context,
    message: PushMessage
  ): NotificationArguments {
    // Uses the channel named in the push when it has one, otherwise the app's default channel id
    // from resources.
    val channelId = message.getNotificationChannel(context.getString(R.string.airship_notification_channel_id))
    // Every message gets a fresh id from NotificationIdGenerator, so untagged messages never
    // replace each other.
    return NotificationArguments.newBuilder(message)
      .setNotificationChannelId(channelId!!)
      .setNotificationId(message.notificationTag, NotificationIdGenerator.nextId(context))
      .build()
  }

  /**
   * Creates a notification based on the notification arguments.
   *
   * @param context The application context.
   * @param arguments The notification arguments.
   * @return The notification result, or a cancel result when the message has no alert.
   */
  override fun onCreateNotification(
    context: Context,
    arguments: NotificationArguments
  ): NotificationResult {
    val message = arguments.message
    // A null or empty alert posts nothing: the cancel result tells Airship to drop the message.
    if (message.alert.isNullOrEmpty()) {
      return NotificationResult.cancel()
    }
    // Building the Notification itself is delegated to the wrapper.
    val notification = notificationWrapper.getNotification(context, message)
    return NotificationResult.notification(notification)
  }

  /**
   * Called when a notification has been created.
   *
   * @param context The application context.
   * @param notification The created notification.
   * @param arguments The notification arguments.
   */
  override fun onNotificationCreated(
    context: Context,
    notification: Notification,
    arguments: NotificationArguments
  ) {
  }
}
