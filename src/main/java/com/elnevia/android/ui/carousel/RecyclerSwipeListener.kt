/*
 * Watches touches on a RecyclerView without taking them over. It keeps the x of ACTION_DOWN and,
 * on ACTION_UP, reports the horizontal distance to the listener when it exceeds 200 px. Example:
 * down at 600 and up at 350 give -250, reported as a left swipe, while a 150 px move is ignored.
 */
package com.elnevia.android.ui.carousel

import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class RecyclerSwipeListener(var onPositionChangeListener : OnPositionChangeListener? = null): RecyclerView.OnItemTouchListener {

    companion object {
        private const val SWIPE_THRESHOLD = 200f
        private const val INITIAL_VALUE = 0f
    }

    var x = INITIAL_VALUE
    var diffX = INITIAL_VALUE

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {

        when(e.action){
            ACTION_DOWN ->{
                x = e.x
            }

            ACTION_UP ->{
                diffX = e.x - x
                if (abs(diffX) > SWIPE_THRESHOLD) {
                    onPositionChangeListener?.onSwipeDetected(diffX)
                }
            }
        }

        // Returning false leaves the gesture with RecyclerView, so scrolling and snapping still
        // happen.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
