package com.elnevia.templates.ui.notification.toast

import com.elnevia.templates.ui.notification.NotificationType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * State for the W3W Notification Toast composable.
 *
 * This interface holds the state for displaying a notification toast, including its message, clickable text, type, duration, and visibility.
 *
 * @property message The main message of the notification.
 * @property clickableText The text for the clickable link or action within the notification.
 * @property type The type of the notification.
 * @property enablePositiveButton Flag to enable the positive button for the notification.
 * @property enableNegativeButton Flag to enable the negative button for the notification.
 * @property duration How long the notification will be visible before disappearing.
 * @property isVisible Whether the toast is visible or not.
 */
interface W3WNotificationToastState {
    /**
     * Every property is mutable. Whether a change triggers recomposition depends on the
     * implementation; W3WNotificationToastStateImpl backs each one with Compose state.
     */
    var message: String
    var clickableText: String
    var type: NotificationType
    var enablePositiveButton: Boolean
    var enableNegativeButton: Boolean
    /**
     * No range is enforced. The default implementation starts at 3000 and accepts any Long,
     * including zero or negative values.
     */
    var duration: Long
    var isVisible: Boolean
}

/**
 * Arguments only seed the state on first composition. Later changes to them are ignored, and the
 * state survives recreation through W3WToastStateSaver.
 */
@Composable
fun rememberW3WNotificationToastState(
    isVisible: Boolean = false,
    type: NotificationType = NotificationType.NORMAL,
    message: String = "",
    clickableText: String = "",
    enableNegativeButton: Boolean = false,
    enablePositiveButton: Boolean = false,
    duration: Long = 3000L
): W3WNotificationToastState =
    rememberSaveable(saver = W3WToastStateSaver) {
        W3WNotificationToastStateImpl(
            message = message,
            clickableText = clickableText,
            type = type,
            enableNegativeButton = enableNegativeButton,
            enablePositiveButton = enablePositiveButton,
            duration = duration,
            isVisible = isVisible
        )
    }
