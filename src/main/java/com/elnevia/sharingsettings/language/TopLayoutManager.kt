/*
 * A LinearLayoutManager whose smoothScrollToPosition always brings the target item to the top edge
 * of the list, instead of scrolling just enough to make it visible.
 */
package com.elnevia.sharingsettings.language

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class TopLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // A new scroller is created for each call. targetPosition must be set before
        // startSmoothScroll.
        val smoothScroller = TopSmoothScroller(recyclerView.context).apply {
            targetPosition = position
        }
        startSmoothScroll(smoothScroller)
    }

    // Scrolls so that the target item ends up aligned with the top of the list
    private class TopSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // snapPreference and both end values are ignored. Example: an item starting at 500 in
            // a box starting at 0 returns -500, moving it up to the top.
            return boxStart - viewStart
        }
    }
}
