/*
 * Compares each call's grid bounding box and zoom state with those stored by the previous call,
 * then stores the new ones. The box comes from GridLinesProvider and the state from
 * ZoomStateProvider.
 */
package com.elnevia.android.ui.map.handlers

import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapgridoverlay.data.Box
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapgridoverlay.providers.GridLinesProvider
import com.elnevia.pinhandler.PinZoomState

class RedrawNeedHandlerImpl(
    private val gridLinesProvider: GridLinesProvider,
    private val zoomStateProvider: ZoomStateProvider
) : RedrawNeedHandler {

    private var previousDrawnBoundingBox: Box? = null
    private var zoomState: PinZoomState = PinZoomState.ZOOM_STATE_0

    /**
     * The first call always returns true because the stored box is null. The lowest-state test
     * reads the state stored by the previous call, not the new one.
     */
    override fun isRedrawNeeded(position: LatLngLocation, zoomLevel: Double): Boolean {
        val boundingBox = gridLinesProvider.getBoundingBox(
            Position(position.latitude, position.longitude)
        )
        val zoomState = zoomStateProvider.getZoomState(zoomLevel)
        // Redraw when the grid square or zoom state changes, and always at the lowest zoom state
        val shouldRedraw = previousDrawnBoundingBox?.sw?.latitude != boundingBox.sw.latitude
                || previousDrawnBoundingBox?.sw?.longitude != boundingBox.sw.longitude
                || this.zoomState != zoomState
                || this.zoomState == PinZoomState.ZOOM_STATE_0
        previousDrawnBoundingBox = boundingBox
        this.zoomState = zoomState
        return shouldRedraw
    }
}
