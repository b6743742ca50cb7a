/*
 * A RecyclerView smooth scroller that aligns the target item's top with the list's top and scrolls
 * at a fixed physical speed.
 */
package com.elnevia.android.utils.ui

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SmoothScroller(context: Context) : LinearSmoothScroller(context) {

    companion object {
        private const val MILLISECONDS_PER_INCH = 50f
    }

    private var positionToScroll: Int = 0

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // 50 ms per inch; at 480 dpi that comes to about 0.104 ms per pixel.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
    }

    fun setPositionToScroll(position: Int) {
        positionToScroll = position
    }

}
