/*
 * Reports touch gestures on the map: press, release, and movement coordinates.
 */
package com.elnevia.mapconnector.callbacks

interface MapTouchListener {
    fun onDown()
    fun onUp()
    fun onMove(x: Float, y: Float)
}
