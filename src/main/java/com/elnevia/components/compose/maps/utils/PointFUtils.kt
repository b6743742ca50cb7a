/*
 * Returns the direction from p1 to p2 in degrees, measured counterclockwise from the positive x
 * axis.
 */
package com.elnevia.components.compose.maps.utils

import android.graphics.PointF
import kotlin.math.atan2

fun angleOfPoints(p1: PointF, p2: PointF): Float {
    // The y difference is reversed because screen y grows downward, so a p2 directly above p1
    // gives 90.
    val slopeY = p1.y - p2.y
    val slopeX = p2.x - p1.x
    val angleDeg =
        Math.toDegrees(atan2(slopeY.toDouble(), slopeX.toDouble())).toFloat()
    // atan2 returns negative angles below the axis, so -90 becomes 270.
    return if (angleDeg < 0) {
        angleDeg + 360
    } else {
        angleDeg
    }
}
