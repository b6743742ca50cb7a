/*
 * Turns raw MotionEvents into MapTouchListener calls. Down and up go to onDown and onUp, and a
 * move passes the event's x and y to onMove. Each handled event is logged first, and other action
 * values are ignored. With a null listener, only the log line is written.
 */
package com.elnevia.mapbox

import android.util.Log
import android.view.MotionEvent

import com.elnevia.mapconnector.callbacks.MapTouchListener

class MapTouchListenerWrapper(
    private val mapTouchListener: MapTouchListener?
) : TouchableWrapper.NonConsumingTouchListener {

    override fun onTouch(motionEvent: MotionEvent) {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.i("TestMapTouch", "MapTouchListenerWrapper onDown $mapTouchListener")
                mapTouchListener?.onDown()
            }
            MotionEvent.ACTION_UP -> {
                Log.i("TestMapTouch", "MapTouchListenerWrapper onUp $mapTouchListener")
                mapTouchListener?.onUp()
            }
            MotionEvent.ACTION_MOVE -> {
                Log.i("TestMapTouch", "MapTouchListenerWrapper onMove $mapTouchListener")
                mapTouchListener?.onMove(motionEvent.x, motionEvent.y)
            }
        }
    }
}
