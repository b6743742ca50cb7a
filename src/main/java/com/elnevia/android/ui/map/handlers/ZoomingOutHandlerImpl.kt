/*
 * Fires an analytics event when the camera settles below zoom 19 after a gesture that began at or
 * above it; call setStartingZoom before onCameraIdle.
 */
package com.elnevia.android.ui.map.handlers

import com.elnevia.analyticsfactory.AnalyticsEventsFactory

private const val GRID_DRAW_ZOOM_LEVEL = 19f

class ZoomingOutHandlerImpl : ZoomingOutHandler {

    private var startingZoom = 0.0

    override fun setStartingZoom(startingZoom: Double) {
        this.startingZoom = startingZoom
    }

    override fun onCameraIdle(endZoom: Double) {
        when {
            // Example: start 19.5, end 18.2 fires; resetting to 0.0 blocks repeats until
            // setStartingZoom records at least 19 again.
            startingZoom >= GRID_DRAW_ZOOM_LEVEL && endZoom < GRID_DRAW_ZOOM_LEVEL -> {
                AnalyticsEventsFactory.getInstance().zoomOutFirstTimeEvent()
                startingZoom = 0.0
            }
        }
    }
}
