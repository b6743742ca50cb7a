package com.elnevia.android.utils.extensions

import android.graphics.PointF
import com.elnevia.mapconnector.model.GridScreenCell

/**
 * The corner of [cell] nearest to this point on screen (the first one on a tie).
 */
fun PointF.findClosestVertex(cell: GridScreenCell): PointF =
    listOf(cell.v1, cell.v2, cell.v3, cell.v4).minBy { vertex ->
        val dx = vertex.x - x
        val dy = vertex.y - y
        dx * dx + dy * dy
    }
