package com.elnevia.android.ui.map.handlers

/**
 * Told the zoom a camera move starts from and the zoom it settles at.
 */
interface ZoomingOutHandler {
    fun setStartingZoom(startingZoom: Double)
    fun onCameraIdle(endZoom: Double)
}
