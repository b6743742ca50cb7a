package com.elnevia.photos.android.utils.extenision

import android.view.View
import android.widget.LinearLayout

/**
 * Determines the position of this view relative to the given parent, measured in window coordinates.
 *
 * @param parent the  ViewGroup parent
 * @param orientation which can be <code>LinearLayout.VERTICAL</code> or
 *                    <code>LinearLayout.HORIZONTAL</code>
 * @return the offset of this view from the parent along the chosen axis.
 */
fun View.getRelativePosition(parent: View, orientation: Int): Float {
    // Both locations share the window origin, so their difference is the offset: a view at y=300
    // under a parent at y=120 gives 180.
    val viewFrame = IntArray(2)
    val activityFrame = IntArray(2)
    this.getLocationInWindow(viewFrame)
    parent.getLocationInWindow(activityFrame)

    // Any orientation other than VERTICAL is measured along x.
    val returnVector = if (orientation == LinearLayout.VERTICAL) {
        viewFrame[1] - activityFrame[1]
    } else {
        viewFrame[0] - activityFrame[0]
    }
    return returnVector.toFloat()
}
