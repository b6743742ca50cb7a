/*
 * Stateless geometry helpers for PointF values; none of them modify their arguments.
 */
package com.fenrera.resources.utils

import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

object PointFMath {

    fun findClosestTo(target: PointF, vararg points: PointF): PointF {
        // Ties keep the earlier point.
        return points.minWithOrNull { p0, p1 ->
            val one = distanceBetween(target, p0)
            val two = distanceBetween(target, p1)
            one.compareTo(two)
        } ?: points[0]
    }

    /**
     * A null endpoint yields 0.
     */
    fun distanceBetween(start: PointF?, end: PointF?): Float {
        return if (start != null && end != null) {
            sqrt(
                ((end.x.toDouble() - start.x).pow(2)
                        + (end.y.toDouble() - start.y).pow(2))
            ).toFloat()
        } else 0.toFloat()
    }

    /**
     * Adds the rectangle's width and height, not its position: RectF(10, 10, 30, 20) moves (1, 1)
     * to (21, 11).
     */
    fun offsetPoint(offset: RectF, point: PointF): PointF {
        val p = PointF(point.x, point.y)
        val top = offset.bottom - offset.top
        val left = offset.right - offset.left
        p.x = point.x + left
        p.y = point.y + top
        return p
    }

    /**
     * Y is flipped so angles run counter-clockwise on screen: p2 to the right of p1 gives 0, and
     * p2 above it gives 90.
     */
    fun angleOf(p1: PointF, p2: PointF): Float {
        val angle = Math.toDegrees(
            atan2(
                (p1.y - p2.y).toDouble(), (p2.x - p1.x).toDouble()
            )
        ).toFloat()

        // Shifts negative results into the 0..360 range, e.g. -90 becomes 270.
        return if (angle < 0) {
            360 + angle
        } else {
            angle
        }
    }
}
