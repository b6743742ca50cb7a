package com.elnevia.feature.mapview.ui.popup

import android.graphics.PointF
import com.elnevia.components.compose.maps.models.W3WMarker

/**
 * Both fields default to null, so a fresh state holds no position and no marker.
 */
data class MarkerPopUpAnnotationState(
    /**
     * The position on the map where the marker pop-up should be shown.
     */
    val markerPosition: PointF? = null,

    /**
     * The marker the pop-up is shown for.
     */
    val marker: W3WMarker? = null
)
