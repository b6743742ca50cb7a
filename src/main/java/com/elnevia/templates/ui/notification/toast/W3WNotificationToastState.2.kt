package com.elnevia.templates.ui.notification.toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import com.elnevia.templates.ui.notification.NotificationType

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
