/*
 * Gathers marker changes: one removed, one new, and a list that update appends to.
 */
package com.elnevia.android.ui.map.uimodels

import com.elnevia.mapgridoverlay.data.MarkerInfo

data class SelectedMarkerUiModel (
    var removedMarker: MarkerInfo? = null,
    var newMarker: MarkerInfo?= null,
    var updatedMarkers: MutableList<MarkerInfo> = mutableListOf()
) {
    fun update(markerInfo: MarkerInfo) {
        updatedMarkers.add(markerInfo)
    }
    /**
     * Keeps the same list instance, so anything holding updatedMarkers sees it emptied.
     */
    fun reset(){
        removedMarker = null
        newMarker = null
        updatedMarkers.clear()
    }
}
