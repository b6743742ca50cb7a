/*
 * Holds the paddings, sizes, available width and label text style used to lay out the action panel
 * buttons.
 */
package com.elnevia.templates.ui.actionpanel.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class ActionPanelButtonsLayoutConfig(
    val contentPadding: PaddingValues,
    val contentSpacing: Dp,
    val parentWidth: Dp,
    val buttonSpeakerSize: Dp,
    val buttonTextStyle: TextStyle,
    val iconButtonSize: Dp,
    val buttonPadding: PaddingValues,
    val buttonHeight: Dp
)
