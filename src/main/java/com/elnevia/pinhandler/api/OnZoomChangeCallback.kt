package com.elnevia.pinhandler.api

/**
 * Told by the pin handler when a zoom change means markers must be drawn again.
 */
interface OnZoomChangeCallback {
    fun redrawMarker()

    fun redrawSavedLocationsMarkers(force: Boolean)
}
