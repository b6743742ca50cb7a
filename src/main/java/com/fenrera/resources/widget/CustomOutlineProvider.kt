/*
 * Gives a view a rounded-rectangle outline the size of its background's bounds, shifted vertically
 * by yShift pixels, where a positive value moves it down.
 */
package com.fenrera.resources.widget

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class CustomOutlineProvider(private val radius: Float, private var yShift: Int) : ViewOutlineProvider() {
    private val rect = Rect()

    override fun getOutline(view: View?, outline: Outline?) {
        view?.background?.copyBounds(rect)
        rect.offset(0, yShift)
        outline?.setRoundRect(rect, radius)
    }

}
