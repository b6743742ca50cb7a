/*
 * Builds an ActionPanelButtonsLayoutConfig with a fixed default for every field the caller leaves
 * out, so callers can override just the sizes or paddings they need and keep the rest.
 */
package com.elnevia.templates.ui.actionpanel.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ActionPanelButtonsDefaults {
    /**
     * This must run inside composition because two defaults read composition locals: parentWidth
     * comes from the current screen width (a 360 dp wide screen gives 360.dp) and buttonTextStyle
     * from the theme's labelLarge.
     */
    @Composable
    fun defaultLayoutConfig(
        contentPadding: PaddingValues = PaddingValues(
            start = 16.dp,
            top = 0.dp,
            end = 16.dp,
            bottom = 16.dp
        ),
        parentWidth: Dp = LocalConfiguration.current.screenWidthDp.dp,
        contentSpacing: Dp = 8.dp,
        buttonSpeakerSize: Dp = 40.dp,
        iconButtonSize: Dp = 18.dp,
        buttonPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
        buttonHeight: Dp = 40.dp,
        buttonTextStyle: TextStyle = MaterialTheme.typography.labelLarge
    ): ActionPanelButtonsLayoutConfig {
        // The arguments are passed by name because most fields share the Dp type, so a positional
        // call could silently swap two sizes.
        return ActionPanelButtonsLayoutConfig(
            contentPadding = contentPadding,
            contentSpacing = contentSpacing,
            parentWidth = parentWidth,
            buttonSpeakerSize = buttonSpeakerSize,
            buttonTextStyle = buttonTextStyle,
            iconButtonSize = iconButtonSize,
            buttonPadding = buttonPadding,
            buttonHeight = buttonHeight
        )
    }
}
