/*
 * Turns RecyclerView scroll callbacks into snap-position changes and carousel analytics. Each
 * onScrolled asks the SnapHelper for the snapped position and records the first one seen as the
 * page the scroll started from. It notifies the listener whenever that position changes. When
 * scrolling goes idle on a different page, it logs the new position, and a swipe event too if a
 * drag occurred, then clears the start so the next scroll records a fresh one.
 */
package com.elnevia.android.ui.carousel

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.utils.extensions.getSnapPosition

class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    var onPositionChangeListener : OnPositionChangeListener? = null
) : RecyclerView.OnScrollListener() {

    private var isUserScroll = false
    private var snapPosition = RecyclerView.NO_POSITION
    private var initialPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // check initial pos and current pos to see if user scrolled to the next slide
                if (initialPosition != snapPosition && initialPosition != RecyclerView.NO_POSITION) {
                    if (isUserScroll) { AnalyticsEventsFactory.getInstance().carouselNextSwipeEvent() }
                    AnalyticsEventsFactory.getInstance().carouselPositionEvent(snapPosition)
                    initialPosition = RecyclerView.NO_POSITION
                    isUserScroll = false
                }
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> isUserScroll = true
        }
    }
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        notifySnapPositionChanged(recyclerView)
    }

    private fun notifySnapPositionChanged(recyclerView: RecyclerView) {
        val snapPosition = snapHelper.getSnapPosition(recyclerView)
        if (initialPosition == RecyclerView.NO_POSITION) {
            initialPosition = snapPosition
        }
        val snapPositionChanged = this.snapPosition != snapPosition
        if (snapPositionChanged) {
            this.onPositionChangeListener?.onSnapPositionChanged(snapPosition)
            this.snapPosition = snapPosition
        }
    }
}
