@file:JvmName("W3WNotificationBannerStateKt")

package com.elnevia.templates.ui.notification.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.templates.ui.notification.NotificationType

/**
 * Creates and remembers a [W3WNotificationBannerState] instance to control the notification banner.
 *
 * @param isVisible whether the banner is currently visible.
 * @param type the type of banner.
 * @param duration the duration of the banner.
 * @param title the UiText for the title.
 * @param description the UiText for the description.
 * @param clickableText the UiText for the clickable text.
 * @param enableNegativeButton whether the negative button is enabled.
 * @param enablePositiveButton whether the positive button is enabled.
 * @param outlinedPositiveButton whether the positive button uses outlined style.
 * @param textNegativeButton the UiText for the negative button.
 * @param textPositiveButton the UiText for the positive button.
 * @return the created and remembered [W3WNotificationBannerState].
 */
@Composable
fun rememberW3WNotificationBannerState(
    isVisible: Boolean = false,
    type: NotificationType = NotificationType.NORMAL,
    title: UiText = UiText.DynamicString(""),
    description: UiText = UiText.DynamicString(""),
    clickableText: UiText = UiText.DynamicString(""),
    enableNegativeButton: Boolean = false,
    enablePositiveButton: Boolean = false,
    outlinedPositiveButton: Boolean = false,
    textNegativeButton: UiText = UiText.DynamicString(""),
    textPositiveButton: UiText = UiText.DynamicString(""),
    duration: Long = 0
): W3WNotificationBannerState {
    // No keys are passed, so the arguments are read only the first time. Later calls with
    // different values keep returning the remembered state. Saving goes through
    // W3WNotificationBannerSaver, so it must cover every field that should survive recreation.
    return rememberSaveable(
        saver = W3WNotificationBannerSaver,
    ) {
        // Runs only when nothing was restored; after recreation the saved state wins over these
        // arguments. Named arguments keep duration matched even though it comes last in the
        // parameter list.
        W3WNotificationBannerState(
            isVisible = isVisible,
            type = type,
            duration = duration,
            title = title,
            description = description,
            clickableText = clickableText,
            enableNegativeButton = enableNegativeButton,
            enablePositiveButton = enablePositiveButton,
            outlinedPositiveButton = outlinedPositiveButton,
            textNegativeButton = textNegativeButton,
            textPositiveButton = textPositiveButton,
        )
    }
}
