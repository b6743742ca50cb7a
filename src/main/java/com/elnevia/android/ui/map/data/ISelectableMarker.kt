/*
 * Marker contract: optional marker info, plus select and deselect calls each receiving a
 * MarkerSelectionResult.
 */
package com.elnevia.android.ui.map.data

import com.elnevia.mapgridoverlay.data.MarkerInfo

interface ISelectableMarker {
    val markerInfo: MarkerInfo?
    fun select(markerSelectionResult: MarkerSelectionResult)
    fun deselect(markerSelectionResult: MarkerSelectionResult)
}
