/*
 * Scales the image uniformly so it covers the whole view, recomputing on each frame and layout
 * change. No translation is applied, so any overflow extends past the right or bottom edge.
 */
package com.fenrera.resources.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class DynamicImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        computeImageMatrix()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        // This call sees the old size; onLayout recomputes once the new frame is set.
        computeImageMatrix()
        return super.setFrame(l, t, r, b)
    }

    private fun computeImageMatrix() {
        val matrix = imageMatrix
        val drawable = drawable ?: return

        // Get dynamic scale.
        val scale = if (drawable.intrinsicWidth * height > drawable.intrinsicHeight * width) {
            height.toFloat() / drawable.intrinsicHeight
        } else {
            width.toFloat() / drawable.intrinsicWidth
        }

        // Set scales
        matrix.setScale(scale, scale)
        imageMatrix = matrix
    }
}
