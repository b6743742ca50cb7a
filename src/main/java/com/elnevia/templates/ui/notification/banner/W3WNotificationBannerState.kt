/*
 * Holds every setting a notification banner needs as one immutable value, which
 * rememberW3WNotificationBannerState keeps in composition; a change is made by copying it with new
 * fields.
 */
package com.elnevia.templates.ui.notification.banner

import com.elnevia.core.designsystem.utils.UiText
import com.elnevia.templates.ui.notification.NotificationType

/**
 * With no arguments the banner is hidden, of NORMAL type, with zero duration, empty dynamic-string
 * texts and both buttons off; equality compares all eleven fields.
 */
data class W3WNotificationBannerState(
    val isVisible: Boolean = false,
    val type: NotificationType = NotificationType.NORMAL,
    val duration: Long = 0L,
    val title: UiText = UiText.DynamicString(""),
    val description: UiText = UiText.DynamicString(""),
    val clickableText: UiText = UiText.DynamicString(""),
    val enableNegativeButton: Boolean = false,
    val enablePositiveButton: Boolean = false,
    val outlinedPositiveButton: Boolean = false,
    val textNegativeButton: UiText = UiText.DynamicString(""),
    val textPositiveButton: UiText = UiText.DynamicString(""),
)
