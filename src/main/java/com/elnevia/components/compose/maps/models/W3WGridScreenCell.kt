package com.elnevia.components.compose.maps.models

import android.graphics.PointF

/**
 * A four-cornered area of the screen in pixels: [v1] top left, [v2] top right, [v3] bottom right,
 * [v4] bottom left.
 */
data class W3WGridScreenCell(
    val v1: PointF,
    val v2: PointF,
    val v3: PointF,
    val v4: PointF
) {
    /** The middle of the cell (halfway along the v1-v3 diagonal). */
    val center: PointF
        get() = PointF((v1.x + v3.x) / 2f, (v1.y + v3.y) / 2f)

    /** The longest of the four sides, in pixels. */
    val longestSideLength: Float
        get() = listOf(v1 to v2, v2 to v3, v3 to v4, v4 to v1).maxOf { (a, b) -> PointF.length(b.x - a.x, b.y - a.y) }

    /**
     * True when [point] lies inside the cell (edges included); the corners may be in any rotation.
     */
    fun containsPoint(point: PointF): Boolean {
        val corners = listOf(v1, v2, v3, v4)
        var inside = false
        var j = corners.size - 1
        for (i in corners.indices) {
            val a = corners[i]
            val b = corners[j]
            if (onSegment(a, b, point)) return true
            if ((a.y > point.y) != (b.y > point.y) &&
                point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x
            ) {
                inside = !inside
            }
            j = i
        }
        return inside
    }

    private fun onSegment(a: PointF, b: PointF, p: PointF): Boolean {
        val cross = (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x)
        if (kotlin.math.abs(cross) > 1e-3f) return false
        return p.x >= minOf(a.x, b.x) && p.x <= maxOf(a.x, b.x) &&
                p.y >= minOf(a.y, b.y) && p.y <= maxOf(a.y, b.y)
    }
}
