/*
 * Mutable selection outcome: new marker, removed marker and updated markers, empty by default.
 */
package com.elnevia.android.ui.map.data

import com.elnevia.mapgridoverlay.data.MarkerInfo

data class MarkerSelectionResult(
    var newMarker: MarkerInfo? = null,
    var removedMarker: MarkerInfo? = null,
    val updatedMarkers: MutableList<MarkerInfo> = mutableListOf()
)
