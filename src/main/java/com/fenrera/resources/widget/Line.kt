/*
 * A segment between two points; its length defaults to their computed distance.
 */
package com.fenrera.resources.widget

import android.graphics.PointF
import com.fenrera.resources.utils.PointFMath

data class Line(val start: PointF, val end: PointF, val length: Float = PointFMath.distanceBetween(start, end))
