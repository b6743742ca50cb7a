/*
 * Captures an ImageView's width and x, y position; the secondary constructor reads them from the
 * view.
 */
package com.elnevia.android.ui.map.data

import android.widget.ImageView

data class MapTypeAttributes(val width: Int, val x: Float, val y: Float) {
    constructor(view: ImageView) : this(view.width, view.x, view.y)
}
