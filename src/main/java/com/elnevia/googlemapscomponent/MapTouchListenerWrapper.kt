/*
 * Translates raw touch events into MapTouchListener calls without consuming them; with a null
 * listener it does nothing.
 */
package com.elnevia.googlemapscomponent

import android.view.MotionEvent
import com.elnevia.googlemapscomponent.TouchableWrapper.NonConsumingTouchListener
import com.elnevia.mapconnector.callbacks.MapTouchListener

class MapTouchListenerWrapper(private val mapTouchListener: MapTouchListener?) : NonConsumingTouchListener {
    override fun onTouch(motionEvent: MotionEvent) {
        // Compares the full action value, so only down, up and move reach the listener, and cancel
        // and all other actions are dropped.
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                mapTouchListener?.onDown()
            }
            MotionEvent.ACTION_UP -> {
                mapTouchListener?.onUp()
            }
            MotionEvent.ACTION_MOVE -> {
                mapTouchListener?.onMove(motionEvent.x, motionEvent.y)
            }
        }
    }
}
