/*
 * Recolours an image view's drawable with SRC_IN, which keeps the drawable's shape and alpha but
 * replaces its colours with the given one.
 */
package com.elnevia.movabletagview

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView

class ImageColorChangerImpl : ImageColorChanger {
    override fun changeColor(imageView: ImageView, color: Int) {
        if (imageView.drawable != null) {
            // Working on a mutated copy keeps the filter from reaching other drawables that share
            // the same state.
            val mutableDrawable = imageView.drawable.constantState?.newDrawable()?.mutate()
            val filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            mutableDrawable?.colorFilter = filter
            imageView.setImageDrawable(mutableDrawable)
        }
    }
}
