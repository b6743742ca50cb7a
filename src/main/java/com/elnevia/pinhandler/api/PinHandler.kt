/*
 * Declares zoom-change callback registration, pin visibility updates and zoom-level checks.
 */
package com.elnevia.pinhandler.api

interface PinHandler {

    fun setZoomChangeCallback(onZoomChangeCallback: OnZoomChangeCallback)
    fun updatePinState(isVisible: Boolean)
    fun checkZoomLevel(zoom: Int)
}
