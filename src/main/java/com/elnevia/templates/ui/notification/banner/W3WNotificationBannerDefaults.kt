/*
 * Supplies the default styling for the notification banner as one immutable bundle: a composable
 * factory fills padding, spacing, text styles, enter and exit animations and an optional shape,
 * and packs them into a LayoutConfig value. The text-style defaults come from the current
 * MaterialTheme, so the factory can only be called from composition. Callers override single
 * arguments and keep the rest.
 */
package com.elnevia.templates.ui.notification.banner

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
object W3WNotificationBannerDefaults {

    /**
     * Marked composable because the text-style defaults read MaterialTheme.typography. Arguments
     * are passed to LayoutConfig by position, so the exitTransition argument lands in the
     * exitAnimation field, and reordering either list would silently swap values of the same type.
     */
    @Composable
    fun defaultLayoutConfig(
        contentPadding: PaddingValues = PaddingValues(16.dp),
        contentSpacing: Dp = 16.dp,
        buttonSpacing: Dp = 6.dp,
        buttonTextStyle: TextStyle = MaterialTheme.typography.labelLarge,
        titleTextStyle: TextStyle = MaterialTheme.typography.titleMedium,
        descriptionTextStyle: TextStyle = MaterialTheme.typography.bodyMedium,
        enterAnimation: EnterTransition = expandVertically(),
        exitTransition: ExitTransition = shrinkVertically(),
        shape: Shape? = null
    ) =
        LayoutConfig(
            contentPadding,
            contentSpacing,
            buttonSpacing,
            buttonTextStyle,
            titleTextStyle,
            descriptionTextStyle,
            enterAnimation,
            exitTransition,
            shape
        )

    /**
     * As a data class it compares by value and offers copy, so a config can be tweaked from the
     * defaults without repeating every field.
     */
    data class LayoutConfig(
        val contentPadding: PaddingValues,
        val contentSpacing: Dp,
        val buttonSpacing: Dp,
        val buttonTextStyle: TextStyle,
        val titleTextStyle: TextStyle,
        val descriptionTextStyle: TextStyle,
        val enterAnimation: EnterTransition,
        val exitAnimation: ExitTransition,
        val shape: Shape?
    )
}
