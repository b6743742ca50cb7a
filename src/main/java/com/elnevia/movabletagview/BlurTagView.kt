/*
 * Draws a cropped region of a supplied bitmap, enlarged by a scale factor around a layout's
 * centre. setBlurBitmap must run before drawBlurBitmap. The crop is computed after layout through
 * post, then drawn at the same offset in onDraw.
 */
package com.elnevia.movabletagview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class BlurTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private lateinit var baseBitmap: Bitmap
    private var blurBitmap: Bitmap? = null
    private var layoutLeft = 0f
    private var layoutTop = 0f

    fun setBlurBitmap(bitmap: Bitmap) {
        baseBitmap = bitmap
    }

    fun drawBlurBitmap(resizableLayout: View, scaleFactor: Float) =
        resizableLayout.post {
            // Zero width or height means the layout is not measured yet, so no crop is made.
            if (resizableLayout.width != 0 && resizableLayout.height != 0) {
                // Widens the box by half the extra size on each side, capped so the crop stays
                // inside the bitmap's right edge. Example: left 100, width 200, factor 1.2 gives
                // 100 - (240 - 200) / 2 = 80.
                layoutLeft = (resizableLayout.left - (resizableLayout.width * scaleFactor - resizableLayout.width) / 2)
                    .coerceAtMost(baseBitmap.width - resizableLayout.width * scaleFactor)
                layoutTop = (resizableLayout.top - (resizableLayout.height * scaleFactor - resizableLayout.height) / 2)
                    .coerceAtMost(baseBitmap.height - resizableLayout.height * scaleFactor)
                blurBitmap = Bitmap.createBitmap(baseBitmap, layoutLeft.toInt(), layoutTop.toInt(),
                    (resizableLayout.width * scaleFactor).toInt(), (resizableLayout.height * scaleFactor).toInt()
                )
                invalidate()
            }
        }


    override fun onDraw(canvas: Canvas) {
        blurBitmap?.let {
            canvas.drawBitmap(it, layoutLeft, layoutTop, null)
        }
    }
}
