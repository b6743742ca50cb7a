package com.elnevia.pinhandler

import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE

import com.elnevia.pinhandler.api.PinDrawer

/**
 * Implementation of [PinDrawer] that shows and hides the pin views
 * depending on the zoom state and zoom level.
 */
class PinDrawerImpl(
    private val pinViewHolder: PinViewHolder,
    private val pinZoomLevels: PinZoomLevels
) : PinDrawer {

    /**
     * Centred pin is shown only at states 0 and 1; state 2 leaves it unchanged.
     */
    override fun showPin(zoomState: Int) {
        if (zoomState <= PinZoomState.ZOOM_STATE_1.value) {
            pinViewHolder.mIvCenteredPin.visibility = VISIBLE
        }
        // Below state 3 the marker and logo are removed from layout; at state 3 or above they are
        // left as they are.
        if (zoomState < PinZoomState.ZOOM_STATE_3.value) {
            pinViewHolder.mLlMarker?.visibility = GONE
            pinViewHolder.mIvLogo?.visibility = GONE
        }
    }

    override fun hidePin() {
        pinViewHolder.mLlMarker?.visibility = GONE
        pinViewHolder.mIvCenteredPin.visibility = INVISIBLE
    }

    override fun hidePinWhenZoomingIn(zoomLevel: Float) {
        if (zoomLevel >= pinZoomLevels.firstLevel) { // Hide centered pin from the first zoom level
            pinViewHolder.mIvCenteredPin.visibility = INVISIBLE
        }
        // hidePin also removes the marker and keeps the centred pin invisible.
        if (zoomLevel >= pinZoomLevels.secondLevel) { // Hide marker from the second zoom level
            hidePin()
        }
    }
}
