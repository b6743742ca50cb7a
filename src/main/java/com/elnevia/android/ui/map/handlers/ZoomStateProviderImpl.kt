/*
 * Picks a pin zoom state by checking breakpoints from highest down, so zoomBreakpoint3 wins. Both
 * comparisons include the breakpoint itself, and anything below zoomBreakpoint2 is ZOOM_STATE_0.
 */
package com.elnevia.android.ui.map.handlers

import com.elnevia.mapgridoverlay.data.ZoomLevels
import com.elnevia.pinhandler.PinZoomState

class ZoomStateProviderImpl(private val zoomLevels: ZoomLevels) : ZoomStateProvider {
    override fun getZoomState(zoom: Double): PinZoomState {
        return when {
            zoom >= zoomLevels.zoomBreakpoint3 -> PinZoomState.ZOOM_STATE_2
            zoom >= zoomLevels.zoomBreakpoint2 -> PinZoomState.ZOOM_STATE_1
            else -> PinZoomState.ZOOM_STATE_0
        }
    }
}
