/*
 * Draws one line from an anchor point to an end point and acts as the drag line listener. Callers
 * set the anchor first, then move the end with drawLine as a drag proceeds. drawInitialLine sets
 * both ends at once. Each drawing call sets the stroke width to 1 dp times the given scale factor.
 */
package com.elnevia.movabletagview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.elnevia.movabletagview.drag.OnDrawLineListener

class DragOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), OnDrawLineListener {
    var anchorXPos = 0f
    var anchorYPos = 0f
    var endXPos = 0f
    var endYPos = 0f
    private var paint = Paint()

    init {
        setupPaint()
    }

    /**
     * Initial paint is red, anti-aliased, with round caps and 1 dp width until a scale factor is
     * applied.
     */
    private fun setupPaint() = paint.apply {
            this.strokeCap = Paint.Cap.ROUND
            this.strokeWidth = 1.dpToPx()
            this.style = Paint.Style.FILL
            this.isAntiAlias = true
            this.color = Color.RED
        }

    fun drawInitialLine(anchorXPos: Float, anchorYPos: Float, endXPos: Float, endYPos: Float, scaleFactor: Float) = paint.run {
        this.strokeWidth = 1.dpToPx() * scaleFactor
        this@DragOverlayView.anchorXPos = anchorXPos
        this@DragOverlayView.anchorYPos = anchorYPos
        this@DragOverlayView.endXPos = endXPos
        this@DragOverlayView.endYPos = endYPos
        invalidate()
    }
    override fun onDraw(canvas: Canvas) {
        canvas.drawLine(anchorXPos, anchorYPos, endXPos, endYPos, paint)
        Log.d("UpPos", "X: $endXPos, Y: $endYPos")
    }

    override fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    /**
     * Only stores the anchor and does not invalidate. Nothing is redrawn until drawLine, setColor
     * or drawInitialLine runs.
     */
    override fun setAnchor(anchorXPos: Float, anchorYPos: Float) {
        this.anchorXPos = anchorXPos
        this.anchorYPos = anchorYPos
    }

    override fun drawLine(endXPos: Float, endYPos: Float, scaleFactor: Float) {
        this.endXPos = endXPos
        this.endYPos = endYPos
        paint.strokeWidth = 1.dpToPx() * scaleFactor
        invalidate()
    }
}
