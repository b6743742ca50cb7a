/*
 * Builds the default look of chip buttons as bundles of layout, colour and text-style values, read
 * from the current Material theme. Each composable factory takes optional overrides and returns an
 * immutable data class for the chip UI to use. The defaults are evaluated in composition, so these
 * functions must be called from a composable. secondaryColors and savedColors go through
 * defaultColors, so any value they leave out keeps its defaultColors default.
 */
package com.elnevia.templates.ui.chips

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.elnevia.design.library.ui.theme.w3wColorScheme

import com.elnevia.templates.R

/**
 * Holds no state; each call builds fresh values from the theme at that moment.
 */
object ChipButtonDefaults {

    /**
     * Default arguments run at each call, so rememberVectorPainter and painterResource resolve
     * within the caller's composition.
     */
    @Composable
    fun defaultLayoutConfig(
        icon: Painter = rememberVectorPainter(Icons.Filled.Add),
        lockIcon: Painter = painterResource(R.drawable.ic_w3w_locked),
        iconSize: Dp = 18.dp,
        buttonHeight: Dp = 40.dp,
        buttonPadding: PaddingValues =
            PaddingValues(start = 16.dp, top = 0.dp, end = 24.dp, bottom = 0.dp),
        elevation: ButtonElevation =
            ButtonDefaults.buttonElevation(
                defaultElevation = 3.dp,
                disabledElevation = 3.dp,
            ),
        textPadding: PaddingValues = PaddingValues(start = 8.dp),
    ): LayoutConfig {
        // Each argument is copied into LayoutConfig unchanged.
        return LayoutConfig(
            icon = icon,
            lockIcon = lockIcon,
            iconSize = iconSize,
            buttonHeight = buttonHeight,
            buttonPadding = buttonPadding,
            elevation = elevation,
            textPadding = textPadding,
        )
    }

    /**
     * The disabled container matches the enabled one, so a disabled chip shows only through
     * onSurface content at alpha 0.2. Icon and text colours are kept apart from the button content
     * colour and default to onSecondaryContainer.
     */
    @Composable
    fun defaultColors(
        buttonColor: ButtonColors =
            ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                contentColor = MaterialTheme.colorScheme.onSurface,
                disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                disabledContentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f),
            ),
        iconColor: Color = MaterialTheme.colorScheme.onSecondaryContainer,
        textColor: Color = MaterialTheme.colorScheme.onSecondaryContainer,
    ): Colors {
        // secondaryColors passes only buttonColor, so its icon and text keep onSecondaryContainer
        // here.
        return Colors(
            buttonColor = buttonColor,
            iconColor = iconColor,
            textColor = textColor,
        )
    }

    /** Secondary chips sit on the secondary container colour. */
    @Composable
    fun secondaryColors(): Colors = defaultColors(
        buttonColor = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
        ),
    )

    /** Saved chips take the brand colour, as saved squares do on the map. */
    @Composable
    fun savedColors(): Colors = defaultColors(
        buttonColor = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.w3wColorScheme.brand,
            contentColor = MaterialTheme.w3wColorScheme.onBrand,
        ),
        iconColor = MaterialTheme.w3wColorScheme.onBrand,
        textColor = MaterialTheme.w3wColorScheme.onBrand,
    )

    /**
     * Wraps one style, by default the theme's labelMedium.
     */
    @Composable
    fun defaultTextStyles(
        textStyle: TextStyle = MaterialTheme.typography.labelMedium,
    ): TextStyles {
        return TextStyles(textStyle = textStyle)
    }

    /**
     * Pairs shown text with a separate accessibility description.
     */
    data class ResourceString(
        val text: String,
        val contentDescription: String,
    )

    /**
     * Fields match the defaultLayoutConfig parameters one for one.
     */
    data class LayoutConfig(
        val icon: Painter,
        val lockIcon: Painter,
        val iconSize: Dp,
        val buttonHeight: Dp,
        val buttonPadding: PaddingValues,
        val elevation: ButtonElevation,
        val textPadding: PaddingValues,
    )

    /**
     * buttonColor covers enabled and disabled container and content, while iconColor and textColor
     * are held separately.
     */
    data class Colors(
        val buttonColor: ButtonColors,
        val iconColor: Color,
        val textColor: Color,
    )

    data class TextStyles(
        val textStyle: TextStyle,
    )
}
