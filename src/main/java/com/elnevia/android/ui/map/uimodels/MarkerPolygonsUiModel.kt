/*
 * Holds a reassignable list of marker polygons, empty by default.
 */
package com.elnevia.android.ui.map.uimodels

import com.elnevia.mapgridoverlay.data.Polygon

data class MarkerPolygonsUiModel(
    var markersPolygonsMap: List<Polygon> = emptyList()
)
