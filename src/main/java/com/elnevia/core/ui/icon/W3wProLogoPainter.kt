package com.elnevia.core.ui.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/**
 * The Pro logo ([W3wProLogo]) as a painter, for Image.
 */
public val W3wIcons.w3wProLogo: Painter
    @Composable
    get() = rememberVectorPainter(W3wProLogo)
