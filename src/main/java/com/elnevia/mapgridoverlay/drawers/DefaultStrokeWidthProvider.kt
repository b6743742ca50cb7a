/*
 * Turns a zoom level into a grid stroke width that is greatest near zoom 21 and is clamped to
 * between 0 and initialWidth.
 */
package com.elnevia.mapgridoverlay.drawers

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class DefaultStrokeWidthProvider : StrokeWidthProvider {
    //y = ax - |x-b|, clamped to [0, initialWidth]
    private var zoomCoefficient: Float = 0.195f
    private var initialZoom: Float = 21.0f
    private var initialWidth: Float = 4.0f
    override fun getStrokeWidth(zoomLevel: Float): Float {
        // At zoom 20: 3.9 - 1 = 2.9; at 21: 4.095, clamped to 4; at 15: 2.925 - 6 < 0, clamped to
        // 0.
        val strokeWidth = zoomCoefficient * zoomLevel - abs(zoomLevel - initialZoom)
        return min(initialWidth, max(0f, strokeWidth))
    }
}
