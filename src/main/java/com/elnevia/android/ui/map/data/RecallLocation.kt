package com.elnevia.android.ui.map.data

import android.graphics.PointF

/**
 * initialY copies recallPoint.y once at construction; later changes to the mutable PointF leave it
 * unchanged.
 */
internal data class RecallLocation(val recallPoint: PointF, private val initialY: Float = recallPoint.y) {
    /**
     * Moves the point up from where it started by the map's bottom padding.
     */
    fun setBottomPadding(bottomPadding: Int) {
        recallPoint.y = initialY - bottomPadding
    }
}
