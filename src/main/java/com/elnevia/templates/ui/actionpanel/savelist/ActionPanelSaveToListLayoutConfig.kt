/*
 * Groups padding, spacings, icon and change-button sizes and two text styles as one value;
 * ActionPanelSaveToListDefaults.defaultLayoutConfig builds it with every field set.
 */
package com.elnevia.templates.ui.actionpanel.savelist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class ActionPanelSaveToListLayoutConfig(
    val contentPadding: PaddingValues,
    val contentSpacing: Dp,
    val iconSize: Dp,
    val textSaveListSpacing: Dp,
    val saveToTextStyle: TextStyle,
    val changeButtonSize: Dp,
    val changeButtonTextStyle: TextStyle,
)
