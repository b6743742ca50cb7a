/*
 * Builds a Compose Shape outline: a rounded-rectangle body with a curved tail near its bottom-left
 * corner. createOutline turns fixed dp sizes into pixels and scales a 21 by 13 unit reference tail
 * to 24 by 12 dp. createBubblePath then draws the body and the tail as two subpaths of one Path.
 * The body stops tailHeight above the bottom of the given size.
 */
package com.elnevia.android.feature.settings.share

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class SpeechBubbleShape : Shape {

    /**
     * layoutDirection is never read, so the tail stays on the left in right-to-left layouts too.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Convert dp to px for all dimensions
        val cornerRadius = with(density) { 16.dp.toPx() }
        val tailWidth = with(density) { 24.dp.toPx() }
        val tailHeight = with(density) { 12.dp.toPx() }
        // The negative offsets move every tail point 4.5 dp left and 11.5 dp up, so the tail
        // starts inside the lower part of the body rather than at its bottom edge.
        val xOffset = with(density) { -4.5f.dp.toPx() }
        val yOffset = with(density) { -11.5f.dp.toPx() }

        // Example: at density 2 the tail box is 48 by 24 px, so scaleX = 48 / 21 ≈ 2.29 and scaleY
        // = 24 / 13 ≈ 1.85 px per reference unit.
        val svgScale = calculateSvgScale(tailWidth, tailHeight)

        return Outline.Generic(
            createBubblePath(
                size = size,
                cornerRadius = cornerRadius,
                tailHeight = tailHeight,
                offset = Offset(xOffset, yOffset),
                svgScale = svgScale
            )
        )
    }

    private data class SvgScale(val scaleX: Float, val scaleY: Float)

    private fun calculateSvgScale(
        tailWidth: Float,
        tailHeight: Float
    ): SvgScale {
        val svgOriginalWidth = 21f
        val svgOriginalHeight = 13f
        return SvgScale(
            scaleX = tailWidth / svgOriginalWidth,
            scaleY = tailHeight / svgOriginalHeight
        )
    }

    private fun createBubblePath(
        size: Size,
        cornerRadius: Float,
        tailHeight: Float,
        offset: Offset,
        svgScale: SvgScale
    ): Path = Path().apply {
        drawMainBubble(
            size,
            cornerRadius,
            tailHeight
        )
        // The tail opens with its own moveTo, so it is a second subpath. Both subpaths run
        // clockwise on screen, so under the default non-zero fill their overlap is filled, not cut
        // out.
        drawTail(size, tailHeight, offset, svgScale)
        // close acts only on the current subpath, the tail; the body already returns to its start
        // through its last quadratic.
        close()
    }

    /**
     * Each corner is a quadratic curve whose control point is the rectangle corner. The edges stay
     * in order only while width and height minus tailHeight are each at least 2 × cornerRadius (32
     * dp).
     */
    private fun Path.drawMainBubble(
        size: Size,
        cornerRadius: Float,
        tailHeight: Float
    ) {
        // Top left corner
        moveTo(cornerRadius, 0f)

        // Top edge
        lineTo(size.width - cornerRadius, 0f)

        // Top right corner
        quadraticTo(size.width, 0f, size.width, cornerRadius)

        // Right edge
        lineTo(size.width, size.height - tailHeight - cornerRadius)

        // Bottom right corner
        quadraticTo(
            size.width, size.height - tailHeight,
            size.width - cornerRadius, size.height - tailHeight
        )

        // Bottom edge
        lineTo(cornerRadius, size.height - tailHeight)

        // Bottom left corner
        quadraticTo(
            0f, size.height - tailHeight,
            0f, size.height - tailHeight - cornerRadius
        )

        // Left edge
        lineTo(0f, cornerRadius)

        // Top left corner
        quadraticTo(0f, 0f, cornerRadius, 0f)
    }

    private fun Path.drawTail(
        size: Size,
        tailHeight: Float,
        offset: Offset,
        scale: SvgScale
    ) {
        val (scaleX, scaleY) = scale
        val baseY = size.height - tailHeight

        // Start from tail beginning
        moveTo(
            offset.x + (4f * scaleX),
            offset.y + baseY
        )

        // Right side of tail
        lineTo(
            offset.x + (21f * scaleX),
            offset.y + baseY
        )

        // Curved right side
        cubicTo(
            offset.x + (21f * scaleX),
            offset.y + baseY + (11.4177f * scaleY),
            offset.x + (7.35912f * scaleX),
            offset.y + baseY + (12.2947f * scaleY),
            offset.x + (1.55973f * scaleX),
            offset.y + baseY + (12.1516f * scaleY)
        )

        // Bottom curve
        cubicTo(
            offset.x + (0.648001f * scaleX),
            offset.y + baseY + (12.1291f * scaleY),
            offset.x + (0.237843f * scaleX),
            offset.y + baseY + (10.8967f * scaleY),
            offset.x + (0.814766f * scaleX),
            offset.y + baseY + (10.1904f * scaleY)
        )

        // Left curve
        cubicTo(
            offset.x + (2.36683f * scaleX),
            offset.y + baseY + (8.29015f * scaleY),
            offset.x + (4.30583f * scaleX),
            offset.y + baseY + (4.89335f * scaleY),
            offset.x + (4f * scaleX),
            offset.y + baseY
        )
    }
}
