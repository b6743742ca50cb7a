/*
 * Pins not yet saved are reported, never restyled: select fills result.newMarker and deselect
 * fills result.removedMarker with this MarkerInfo.
 */
package com.elnevia.android.ui.map.data

import com.elnevia.mapgridoverlay.data.MarkerInfo

class UnsavedMarker(
    override val markerInfo: MarkerInfo,
) : ISelectableMarker {

    override fun select(result: MarkerSelectionResult) {
        result.newMarker = markerInfo
    }

    override fun deselect(result: MarkerSelectionResult) {
        result.removedMarker = markerInfo
    }
}
