/*
 * Mutable state for the map drag indicator: location, screen point, radius, circle model and
 * several visibility flags, all changed in place.
 */
package com.elnevia.android.ui.map.uimodels

import android.graphics.PointF
import com.elnevia.mapconnector.model.LatLngLocation

data class DragIndicatorModel(
    var dragLocation: LatLngLocation? = null,
    var screenPosition: PointF? = null,
    var radius: Float = 0f,
    var isVisible: Boolean = false,
    var isStartDrag: Boolean = false,
    var isGridVisible: Boolean = false,
    var circleUiModel: CircleViewUiModel? = null,
    var isHidden: Boolean = false
) {
    /**
     * Clears isHidden; if it is already false, nothing changes.
     */
    fun resetIsHiddenFlag() {
        if (isHidden) {
            isHidden = false
        }
    }
}
