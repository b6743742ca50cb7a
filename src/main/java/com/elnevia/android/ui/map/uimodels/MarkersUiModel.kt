/*
 * Holds the marker entries for the map, empty by default.
 */
package com.elnevia.android.ui.map.uimodels

import com.elnevia.mapgridoverlay.data.MarkerInfo

data class MarkersUiModel(
    var markersMap: List<MarkerInfo> = listOf()
)
