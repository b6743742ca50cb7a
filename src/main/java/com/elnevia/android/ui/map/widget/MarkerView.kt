/*
 * Draws one bitmap at a screen point, shifted by anchor fractions of its size; refreshLocation
 * recomputes the top-left corner and redraws, while clear hides the view and drops the bitmap.
 */
package com.elnevia.android.ui.map.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

class MarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null
    private var xCoord: Float = 0f
    private var yCoord: Float = 0f
    private var xAnchor: Float = 0f
    private var yAnchor: Float = 0f


    fun refreshLocation(screenLocation: PointF) {
        bitmap?.apply {
            // Example: a 40x60 bitmap with anchors 0.5 and 1 at point (100,200) gets top-left
            // (80,140).
            xCoord = screenLocation.x - (width * xAnchor)
            yCoord = screenLocation.y - (height * yAnchor)
            invalidate()
        }
    }

    fun clear() {
        visibility = GONE
        bitmap = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.apply {
            canvas.drawBitmap(this, xCoord, yCoord, null)
        }
    }
}
