package com.elnevia.android.ui.map.data

import android.graphics.PointF

/**
 * initialY copies recallPoint.y once at construction; later changes to the mutable PointF leave it
 * unchanged.
 */
internal data class RecallLocation(val recallPoint: PointF, private val initialY: Float = recallPoint.y)
