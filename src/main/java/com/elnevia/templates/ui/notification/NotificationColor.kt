/*
 * Holds the colours for one notification: its container, its text, and the background and content
 * of both buttons. Every field defaults to Color.Transparent, so any part left unset draws
 * nothing.
 */
package com.elnevia.templates.ui.notification

import androidx.compose.ui.graphics.Color

data class NotificationColor(
    val containerColor: Color = Color.Transparent,
    val textColor: Color = Color.Transparent,
    val negativeButtonBackgroundColor: Color = Color.Transparent,
    val negativeButtonContentColor: Color = Color.Transparent,
    val positiveButtonBackgroundColor: Color = Color.Transparent,
    val positiveButtonContentColor: Color = Color.Transparent,

    )
