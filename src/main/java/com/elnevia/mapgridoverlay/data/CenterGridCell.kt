/*
 * Pairs a grid cell's square width with its top point, stored as a PointF.
 */
package com.elnevia.mapgridoverlay.data

import android.graphics.PointF

data class CenterGridCell(
    val squareWidth: Float,
    val topSquarePoint: PointF
)
