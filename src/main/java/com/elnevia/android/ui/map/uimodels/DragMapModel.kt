/*
 * Bundles a drag's screen point, map coordinate, grid visibility and drag state, which defaults to
 * STOPPED.
 */
package com.elnevia.android.ui.map.uimodels

import android.graphics.PointF
import com.elnevia.mapconnector.model.LatLngLocation

data class DragMapModel(
    var screenLocation: PointF? = null,
    var geoLocation: LatLngLocation? = null,
    var isGridVisible: Boolean = false,
    var dragState: DragState = DragState.STOPPED
)
