/*
 * Converts a toast state to a string-keyed map and back, so Compose saveable state can keep it;
 * save writes seven entries and restore reads the same keys.
 */
package com.elnevia.templates.ui.notification.toast

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import com.elnevia.templates.ui.notification.NotificationType

object W3WToastStateSaver : Saver<W3WNotificationToastState, Map<String, Any>> {
    /**
     * Every key must be present with its saved type, because each unchecked cast throws on a
     * missing or mistyped entry instead of falling back to a default.
     */
    override fun restore(value: Map<String, Any>): W3WNotificationToastState =
        W3WNotificationToastStateImpl(
            message = value["message"] as String,
            clickableText = value["clickableText"] as String,
            type = value["type"] as NotificationType,
            enableNegativeButton = value["enableNegativeButton"] as Boolean,
            enablePositiveButton = value["enablePositiveButton"] as Boolean,
            duration = value["duration"] as Long,
            isVisible = value["isVisible"] as Boolean,
        )

    /**
     * Restore looks values up by name, so entry order here does not matter.
     */
    override fun SaverScope.save(value: W3WNotificationToastState): Map<String, Any> =
        mapOf(
            "message" to value.message,
            "clickableText" to value.clickableText,
            "enableNegativeButton" to value.enableNegativeButton,
            "enablePositiveButton" to value.enablePositiveButton,
            "duration" to value.duration,
            "type" to value.type,
            "isVisible" to value.isVisible
        )
}
