/*
 * Builds a popup outline: a rectangle whose bottom edge carries a small centred pointer with a
 * rounded tip. The body ends at 88% of the height, and the pointer spans 8% of the width. For a
 * 200 by 100 box, the body reaches y 88 and the pointer runs from x 92 to x 108. Pointer
 * coordinates are given in a 16 by 8 box and scaled to the pointer's width and height.
 */
package com.elnevia.feature.mapview.ui.popup

import androidx.compose.foundation.shape.GenericShape
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class MarkerPopupAnnotationShape : Shape {

    companion object {
        const val ARROW_HEIGHT_PERCENT = 0.12f
        const val ARROW_WIDTH_PERCENT = 0.08f

        private const val SVG_HEIGHT = 8.0f
        private const val SVG_WIDTH = 16.0f
    }

    /**
     * The path is built once per instance and ignores layout direction, so the outline is never
     * mirrored; the pointer's points are symmetric about the middle of the 16-wide box, so it
     * looks the same either way.
     */
    private val shape: Shape = GenericShape { size, _ ->
        val w = size.width
        val h = size.height

        val arrowHeight = h * ARROW_HEIGHT_PERCENT
        val arrowBottom = h - arrowHeight
        val arrowMidW = ARROW_WIDTH_PERCENT * w
        val arrowStart = (w - arrowMidW) / 2f

        moveTo(0f, 0f)                 // A: top-left
        lineTo(w, 0f)                  // B: top-right
        lineTo(w, arrowBottom)         // C: bottom-right of the body

        lineTo(arrowStart + arrowMidW, arrowBottom)

        lineTo(
            arrowStart + (9.414f / SVG_WIDTH) * arrowMidW,
            arrowBottom + (7.301f / SVG_HEIGHT) * arrowHeight
        )

        cubicTo(
            arrowStart + (8.633f / SVG_WIDTH) * arrowMidW,
            arrowBottom + (8.082f / SVG_HEIGHT) * arrowHeight,
            arrowStart + (7.367f / SVG_WIDTH) * arrowMidW,
            arrowBottom + (8.082f / SVG_HEIGHT) * arrowHeight,
            arrowStart + (6.586f / SVG_WIDTH) * arrowMidW,
            arrowBottom + (7.301f / SVG_HEIGHT) * arrowHeight
        )

        lineTo(arrowStart, arrowBottom)
        lineTo(0f, arrowBottom)

        close()
    }

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density) =
        shape.createOutline(size, layoutDirection, density)
}
