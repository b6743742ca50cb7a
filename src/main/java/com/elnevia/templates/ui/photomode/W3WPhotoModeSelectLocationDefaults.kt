/*
 * Builds a default set of sizes, paddings, text styles and enter/exit transitions for a screen
 * with a title, body text, an address block, an image and a button, and bundles them into one
 * immutable LayoutConfig. Callers run defaultLayoutConfig during composition and override only the
 * arguments they need. The unset text styles come from the MaterialTheme and
 * ElneviaAddressDefaults in effect at the call site.
 */
package com.elnevia.templates.ui.photomode

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.elnevia.design.library.ui.components.ElneviaAddressDefaults

object W3WPhotoModeSelectLocationDefaults {
    @Composable
    fun defaultLayoutConfig(
        titleStyle: TextStyle = MaterialTheme.typography.titleLarge,
        cornerRadius: Dp = 16.dp,
        textPadding : PaddingValues = PaddingValues(start = 24.dp, top = 98.dp, end = 24.dp, bottom = 24.dp),
        textStyle: TextStyle = MaterialTheme.typography.titleMedium,
        addressPaddingValues: PaddingValues = PaddingValues(start = 28.dp, top = 28.dp, end = 28.dp, bottom = 20.dp),
        imageHeight: Dp = 112.dp,
        imageWidth: Dp = 92.dp,
        imagePadding: PaddingValues = PaddingValues(all = 16.dp),
        buttonHeight: Dp = 72.dp,
        buttonPadding : PaddingValues = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
        buttonTextStyle : TextStyle = MaterialTheme.typography.labelLarge,
        enterAnimation: EnterTransition = EnterTransition.None,
        exitTransition: ExitTransition = ExitTransition.None,
        addressTextStyles: ElneviaAddressDefaults.TextStyles = ElneviaAddressDefaults.defaultTextStyles()
    ) : LayoutConfig {
        // Named arguments are needed here because the field order differs from the parameter
        // order, and the parameter exitTransition fills the field exitAnimation. Positional
        // arguments would put values in the wrong fields.
        return LayoutConfig(
            cornerRadius = cornerRadius,
            addressPaddingValues = addressPaddingValues,
            textPadding = textPadding,
            titleStyle = titleStyle,
            textStyle = textStyle,
            imagePadding = imagePadding,
            imageHeight = imageHeight,
            imageWidth = imageWidth,
            addressTextStyles = addressTextStyles,
            buttonHeight = buttonHeight,
            buttonPadding = buttonPadding,
            buttonTextStyle = buttonTextStyle,
            enterAnimation = enterAnimation,
            exitAnimation = exitTransition
        )
    }

    /**
     * As a data class it compares by value and gets copy(). For example, copy(buttonHeight =
     * 56.dp) changes that one value and keeps the other thirteen.
     */
    data class LayoutConfig(
        val cornerRadius: Dp,
        val addressPaddingValues: PaddingValues,
        val textPadding : PaddingValues,
        val titleStyle: TextStyle,
        val textStyle: TextStyle,
        val imagePadding: PaddingValues,
        val imageHeight: Dp,
        val imageWidth: Dp,
        val addressTextStyles: ElneviaAddressDefaults.TextStyles,
        val buttonHeight: Dp,
        val buttonPadding : PaddingValues,
        val buttonTextStyle : TextStyle,
        val enterAnimation: EnterTransition,
        val exitAnimation: ExitTransition
    )
}
