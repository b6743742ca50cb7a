/*
 * Contract for tinting an image view's drawable with a single colour.
 */
package com.elnevia.movabletagview

import android.widget.ImageView

interface ImageColorChanger {
    fun changeColor(imageView: ImageView, color: Int)
}
