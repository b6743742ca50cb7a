package com.elnevia.templates.ui.notification.toast

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Object containing default configurations and styles for the toast notification layout.
 *
 * This object holds the default configuration for the toast layout.
 */
object W3WNotificationToastDefaults {
    /**
     * Default content descriptions for accessibility purposes.
     *
     * @property positiveBtnDescription Description for the positive button.
     * @property negativeBtnDescription Description for the negative button.
     */
    data class ContentDescription(
        val positiveBtnDescription: String? = null,
        val negativeBtnDescription: String? = null
    )

    /**
     * Configuration for the layout of the toast notification.
     *
     * @property contentPadding Padding for the content of the toast.
     * @property contentPaddingWithoutButtons Padding when no buttons are present.
     * @property cornerRadius The radius for the corners of the toast.
     * @property contentSpacing The spacing between content elements within the toast.
     * @property descriptionTextStyle The text style for the description text in the toast.
     * @property iconNegativeButton The icon for the negative button.
     * @property iconPositiveButton The icon for the positive button.
     * @property enterAnimation The enter transition animation for the toast.
     * @property exitAnimation The exit transition animation for the toast.
     */
    data class LayoutConfig(
        val contentPadding: PaddingValues,
        val contentPaddingWithoutButtons: PaddingValues,
        val contentSpacing: Dp,
        val cornerRadius: Dp,
        val descriptionTextStyle: TextStyle,
        val iconNegativeButton: ImageVector,
        val iconPositiveButton: ImageVector,
        val enterAnimation: EnterTransition,
        val exitAnimation: ExitTransition,
    )

    /**
     * Creates a [LayoutConfig] object with default values for the toast layout.
     *
     * This function provides default values for all properties of the [LayoutConfig] class,
     * ensuring easy access to a default configuration with minimal effort.
     *
     * @param contentPadding Default padding for the content of the toast.
     * @param contentPaddingWithoutButtons Default padding for the toast when there are no buttons.
     * @param cornerRadius Default radius for the corners of the toast.
     * @param contentSpacing Default spacing between elements inside the toast.
     * @param descriptionTextStyle Default text style for the description in the toast.
     * @param iconNegativeButton Default icon used for the negative button in the toast.
     * @param iconPositiveButton Default icon used for the positive button in the toast.
     * @param enterAnimation Default enter animation for the toast.
     * @param exitAnimation Default exit animation for the toast.
     * @return A [LayoutConfig] instance with the default values.
     */
    @Composable
    fun defaultLayoutConfig(
        contentPadding: PaddingValues = PaddingValues(start = 16.dp, top = 12.dp, end = 8.dp, bottom = 12.dp),
        contentPaddingWithoutButtons: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 30.dp),
        cornerRadius: Dp = 16.dp,
        contentSpacing: Dp = 8.dp,
        descriptionTextStyle: TextStyle = MaterialTheme.typography.bodyMedium,
        iconNegativeButton: ImageVector = Icons.Filled.Close,
        iconPositiveButton: ImageVector = Icons.Filled.Check,
        enterAnimation: EnterTransition = expandVertically(),
        exitAnimation: ExitTransition = shrinkVertically()
    ): LayoutConfig {
        return LayoutConfig(
            contentPadding = contentPadding,
            contentPaddingWithoutButtons = contentPaddingWithoutButtons,
            cornerRadius = cornerRadius,
            contentSpacing = contentSpacing,
            descriptionTextStyle = descriptionTextStyle,
            iconNegativeButton = iconNegativeButton,
            iconPositiveButton = iconPositiveButton,
            enterAnimation = enterAnimation,
            exitAnimation = exitAnimation
        )
    }
}
