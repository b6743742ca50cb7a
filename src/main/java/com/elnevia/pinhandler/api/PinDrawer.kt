/*
 * Declares how a pin is shown for a zoom state and hidden, including while zooming in.
 */
package com.elnevia.pinhandler.api

interface PinDrawer {

    fun showPin(zoomState: Int)
    fun hidePin()
    fun hidePinWhenZoomingIn(zoomLevel: Float)
}
