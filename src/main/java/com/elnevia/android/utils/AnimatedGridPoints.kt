/*
 * Computes four points placed around a center grid cell, each offset from the cell's top square
 * point by multiples of its squareWidth. Each point is the midpoint of two corner points built for
 * its index, and the points are returned in index order 0 to 3.
 */
package com.elnevia.android.utils

import android.graphics.PointF
import com.elnevia.mapgridoverlay.data.CenterGridCell

object AnimatedGridPoints {

    /**
     * Index 0 gives (x+1.5w, y-1.5w), 1 gives (x+2.5w, y+1.5w), 2 gives (x-0.5w, y+2.5w) and 3
     * gives (x-1.5w, y-0.5w), where (x, y) is topSquarePoint and w is squareWidth. For example,
     * top point (100, 100) and w = 10 give (115, 85) first.
     */
    fun getCenterGridPoints(centerGridCell: CenterGridCell): List<PointF> {
        val pointList = mutableListOf<PointF>()
        val v1x = centerGridCell.topSquarePoint.x
        val v1y = centerGridCell.topSquarePoint.y
        var i = 0
        // The list order follows i, not the order of the when branches, so index 0 is always the
        // first point added.
        while (i < 4) {
            val midPoint = when (i) {
                1 -> {
                    computeCenterCoordinates(
                        PointF(v1x + centerGridCell.squareWidth * 2, v1y + centerGridCell.squareWidth),
                        PointF(v1x + centerGridCell.squareWidth * 3, v1y + centerGridCell.squareWidth * 2)
                    )
                }
                2 -> {
                    computeCenterCoordinates(
                        PointF(v1x - centerGridCell.squareWidth, v1y + centerGridCell.squareWidth * 2),
                        PointF(v1x, v1y + centerGridCell.squareWidth * 3)
                    )
                }
                0 -> {
                    computeCenterCoordinates(
                        PointF(v1x + centerGridCell.squareWidth, v1y - centerGridCell.squareWidth * 2),
                        PointF(v1x + centerGridCell.squareWidth * 2, v1y - centerGridCell.squareWidth)
                    )
                }
                else -> computeCenterCoordinates(
                    PointF(
                        v1x - centerGridCell.squareWidth * 2,
                        v1y - centerGridCell.squareWidth
                    ), PointF(v1x - centerGridCell.squareWidth, v1y)
                )
            }
            i++
            pointList.add(midPoint)
        }
        return pointList
    }

    /**
     * Returns the component-wise average of the two points.
     */
    private fun computeCenterCoordinates(v1: PointF, v3: PointF): PointF {
        return PointF((v1.x + v3.x) * 0.5f, (v1.y + v3.y) * 0.5f)
    }
}
