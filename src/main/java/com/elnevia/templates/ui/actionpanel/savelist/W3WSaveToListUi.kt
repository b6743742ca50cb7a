/*
 * Pairs an icon and its color with a plain String label, not a UiText.
 */
package com.elnevia.templates.ui.actionpanel.savelist

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class W3WSaveToListUi(
    val iconColor: Color,
    val icon: ImageVector,
    val saveListText: String,
)
