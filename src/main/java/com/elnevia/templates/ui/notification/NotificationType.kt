/*
 * Names the notification kinds. colorByNotificationType maps each one to its own
 * NotificationColor.
 */
package com.elnevia.templates.ui.notification

enum class NotificationType {
    NORMAL,
    SUCCESS,
    WARNING,
    ERROR,
}
