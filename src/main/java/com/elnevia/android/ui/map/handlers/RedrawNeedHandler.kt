/*
 * Decides whether the map needs redrawing for a position and zoom.
 */
package com.elnevia.android.ui.map.handlers

import com.elnevia.mapconnector.model.LatLngLocation

interface RedrawNeedHandler {
    fun isRedrawNeeded(position: LatLngLocation, zoomLevel: Double): Boolean
}
