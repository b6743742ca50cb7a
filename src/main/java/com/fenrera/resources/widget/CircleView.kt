/*
 * Draws one circle, filled and then outlined, around a movable center. The setters only change the
 * two paints and the radius. refreshLocation stores a new center and invalidates, so onDraw
 * repaints with all the current values.
 */
package com.fenrera.resources.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

class CircleView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokePaint: Paint = Paint()
    private val fillPaint: Paint = Paint()
    private var radius: Float = 0f

    private var centerX: Float = 0f
    private var centerY: Float = 0f

    init {
        strokePaint.style = Paint.Style.STROKE
        // The default outline is 4 dp; at density 2.0 that is 8 px.
        strokePaint.strokeWidth = 4 * resources.displayMetrics.density
        fillPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawCircle(centerX, centerY, radius, fillPaint)
        // The stroke is drawn after the fill, so the outline stays on top of the fill's edge.
        canvas.drawCircle(centerX, centerY, radius, strokePaint)
    }

    /**
     * Takes dp; for example, 3 at density 3.0 gives 9 px.
     */
    fun setStrokeWidth(strokeWidth: Float) {
        strokePaint.strokeWidth = strokeWidth * resources.displayMetrics.density
    }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
    }

    fun setFillColor(color: Int) {
        fillPaint.color = color
    }

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    fun refreshLocation(newCenter: PointF) {
        refreshLocation(newCenter.x, newCenter.y)
    }

    private fun refreshLocation(newX: Float, newY: Float) {
        centerX = newX
        centerY = newY
        invalidate()
    }
}
