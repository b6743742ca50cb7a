package com.elnevia.android.ui.carousel

/**
 * Interface for listening to RecyclerView scrolling events
 */
interface OnPositionChangeListener {

    /**
     * @param position This will be called on scroll after the position related to RecyclerView
     * snap helper has changed
     */
    fun onSnapPositionChanged(position: Int)

    /**
     * @param diff The swiped x value
     * This will be called on swipe. if the diff is negative it is a left swipe, right swipe otherwise.
     */
    fun onSwipeDetected(diff: Float)
}
