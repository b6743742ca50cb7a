/*
 * Holds the sizes, paddings and text style read by ActionPanelBackToList. contentPadding wraps the
 * whole row, while textPadding wraps only the label.
 */
package com.elnevia.templates.ui.actionpanel.backtolist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class ActionPanelBackToListLayoutConfig(
    val contentPadding: PaddingValues,
    val iconBackSize: Dp,
    val iconCloseSize: Dp,
    val backTextStyle: TextStyle,
    val textPadding: PaddingValues
)
