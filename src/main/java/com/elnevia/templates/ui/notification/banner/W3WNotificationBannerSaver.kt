/*
 * Lets W3WNotificationBannerState survive saved-state restoration by flattening it into a
 * string-keyed map and rebuilding it from that map. Both directions use the same literal key
 * names, so a key added, removed or renamed on one side must change on the other too.
 */
package com.elnevia.templates.ui.notification.banner

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.templates.ui.notification.NotificationType

object W3WNotificationBannerSaver : Saver<W3WNotificationBannerState, Map<String, Any>> {

    /**
     * Expects every key that save writes to be present with its saved type; a missing key or a
     * mismatched type makes the unchecked cast fail instead of falling back to a default.
     */
    override fun restore(value: Map<String, Any>): W3WNotificationBannerState =
        W3WNotificationBannerState(
            isVisible = value["isVisible"] as Boolean,
            type = value["type"] as NotificationType,
            duration = value["duration"] as Long,
            title = value["title"] as UiText,
            description = value["description"] as UiText,
            clickableText = value["clickableText"] as UiText,
            enableNegativeButton = value["enableNegativeButton"] as Boolean,
            enablePositiveButton = value["enablePositiveButton"] as Boolean,
            outlinedPositiveButton = value["outlinedPositiveButton"] as Boolean,
            textNegativeButton = value["textNegativeButton"] as UiText,
            textPositiveButton = value["textPositiveButton"] as UiText
        )

    /**
     * Entry order differs from restore, which does not matter because restore looks values up by
     * key.
     */
    override fun SaverScope.save(value: W3WNotificationBannerState): Map<String, Any> = mapOf(
        "isVisible" to value.isVisible,
        "type" to value.type,
        "title" to value.title,
        "description" to value.description,
        "clickableText" to value.clickableText,
        "duration" to value.duration,
        "enableNegativeButton" to value.enableNegativeButton,
        "enablePositiveButton" to value.enablePositiveButton,
        "outlinedPositiveButton" to value.outlinedPositiveButton,
        "textNegativeButton" to value.textNegativeButton,
        "textPositiveButton" to value.textPositiveButton,
    )
}
