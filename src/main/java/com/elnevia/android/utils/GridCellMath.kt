/*
 * Provides screen-space geometry for grid cells. It measures how far a cell sits inside a
 * viewport's padding and places a marker rectangle on a cell.
 */
package com.elnevia.android.utils

import android.graphics.PointF
import android.graphics.RectF
import com.elnevia.mapconnector.model.GridScreenCell

object GridCellMath {
    /**
     * Each side of the result is how far the cell's gap to that viewport edge falls short of the
     * padding, and it is 0 when the gap is already at least padding. For example, with padding 16,
     * a cell left x of 10 and a viewport left x of 0, left becomes 6. A null viewport gives all
     * zeros.
     */
    fun computeOffsetFromViewPort(
        cell: GridScreenCell,
        viewPort: GridScreenCell?,
        padding: Float
    ): RectF {
        return if (viewPort == null) {
            RectF(0f, 0f, 0f, 0f)
        } else {
            val leftOffset = cell.v1.x - viewPort.v1.x
            val topOffset = cell.v1.y - viewPort.v1.y
            val rightOffset = viewPort.v2.x - cell.v2.x
            val bottomOffset = viewPort.v3.y - cell.v3.y
            // RectF() starts with every side at 0, so sides that are not short stay 0.
            val offsets = RectF()
            if (leftOffset < padding) {
                offsets.left = padding - leftOffset
            }
            if (topOffset < padding) {
                offsets.top = padding - topOffset
            }
            if (rightOffset < padding) {
                offsets.right = padding - rightOffset
            }
            if (bottomOffset < padding) {
                offsets.bottom = padding - bottomOffset
            }
            offsets
        }
    }

    /**
     * Centres the marker horizontally on the cell and puts its bottom on v3.y. Its height is
     * markerSize plus half the longest side. For example, v1.x 0, side 100, marker 40 and v3.y 100
     * give x from 30 to 70 and y from 10 to 100.
     */
    fun computeMarkerBounds(
        gridScreenCell: GridScreenCell,
        markerSize: Int
    ): GridScreenCell {
        val squareLength = gridScreenCell.longestSideLength
        val leftX = gridScreenCell.v1.x + squareLength * 0.5f - markerSize * 0.5f
        val topY = gridScreenCell.v3.y - markerSize - squareLength * 0.5f
        val rightX = leftX + markerSize
        val bottomY = gridScreenCell.v3.y

        // Corners are given as top-left, top-right, bottom-right, bottom-left.
        return GridScreenCell(
            PointF(leftX, topY),
            PointF(rightX, topY),
            PointF(rightX, bottomY),
            PointF(leftX, bottomY)
        )
    }
}
