package com.elnevia.android.map

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Wraps the map view of TouchableMapFragment and tells the listener when the user lifts a finger
 * off the map, so the caller can update after a gesture. Touches still reach the map.
 */
class TouchableWrapper(context: Context) : FrameLayout(context) {

    interface UpdateMapAfterUserInteraction {
        fun onUpdateMapAfterUserInteraction()
    }

    private var updateMapAfterUserInteraction: UpdateMapAfterUserInteraction? = null

    fun setUpdateMapAfterUserInteraction(listener: UpdateMapAfterUserInteraction?) {
        updateMapAfterUserInteraction = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            updateMapAfterUserInteraction?.onUpdateMapAfterUserInteraction()
        }
        return super.dispatchTouchEvent(ev)
    }
}
