/*
 * Maps a continuous map zoom value to a discrete pin zoom state.
 */
package com.elnevia.android.ui.map.handlers

import com.elnevia.pinhandler.PinZoomState

interface ZoomStateProvider {
    fun getZoomState(zoom: Double): PinZoomState
}
