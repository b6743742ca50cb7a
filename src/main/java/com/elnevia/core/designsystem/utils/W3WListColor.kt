/*
 * Pairs a background color with the foreground color drawn over it.
 */
package com.elnevia.core.designsystem.utils

import androidx.compose.ui.graphics.Color

data class W3WListColor(
    val background: Color,
    val foreground: Color
)
