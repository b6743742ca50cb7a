/*
 * Builds a horizontal two-colour gradient brush inside a composable, creating it again only when
 * either colour argument changes.
 */
package com.elnevia.core.ui.color

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun rememberGradientBrush(
    gradientStartColor: Color = Color(0xFF0A3049),
    gradientEndColor: Color = Color.Black,
) = remember(gradientStartColor, gradientEndColor) {
    // An infinite endX stretches the gradient across whatever width the brush is drawn into.
    Brush.horizontalGradient(
        listOf(
            gradientStartColor,
            gradientEndColor
        ),
        startX = 0f,
        endX = Float.POSITIVE_INFINITY
    )
}
