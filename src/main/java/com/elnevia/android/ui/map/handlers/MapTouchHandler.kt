/*
 * Turns raw map touch callbacks into two lambdas: one fires on release, and the other fires on
 * moves, with repeated identical coordinates filtered out.
 */
package com.elnevia.android.ui.map.handlers

import android.graphics.PointF
import com.elnevia.mapconnector.callbacks.MapTouchListener

class MapTouchHandler(
    private val onUpListener: () -> Unit,
    private val onMoveListener: (PointF) -> Unit
) : MapTouchListener {
    /**
     * Last forwarded point, never reset on onUp, so a later move to the same coordinates is still
     * suppressed.
     */
    private var currentPointF: PointF? = null


    override fun onDown() {
    }

    override fun onUp() {
        onUpListener()
    }

    override fun onMove(x: Float, y: Float) {
        val pointF = PointF(x, y)
        // The first move is always forwarded; later ones pass only when x or y differs from the
        // stored point.
        currentPointF?.let { current ->
            if (current.x != pointF.x || current.y != pointF.y) {
                currentPointF = pointF
                handleOnMove(pointF)
            }
        } ?: run {
            currentPointF = pointF
            handleOnMove(pointF)
        }
    }

    private fun handleOnMove(pointF: PointF) {
        onMoveListener(pointF)
    }
}
