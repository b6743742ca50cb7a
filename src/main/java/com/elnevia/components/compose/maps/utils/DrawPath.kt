/*
 * Pairs a path's data string with the Paint used to draw it.
 */
package com.elnevia.components.compose.maps.utils

import android.graphics.Paint

internal data class DrawPath(
    val pathData: String,
    val paint: Paint
)
