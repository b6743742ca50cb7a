package com.elnevia.android.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * Where a view sits inside one of its ancestors, as a rect in that ancestor's coordinates.
 */
object ViewLocationComputer {

    fun computeRelativeViewLocation(view: View, parent: ViewGroup): Rect {
        val rect = Rect(0, 0, view.width, view.height)
        parent.offsetDescendantRectToMyCoords(view, rect)
        return rect
    }
}
