/*
 * Markers to show or update, plus ids to remove; each list defaults to empty.
 */
package com.elnevia.mapgridoverlay.data

data class MarkersSnapshot(
    val markersToDisplay: List<MarkerInfo> = emptyList(),
    val markersToUpdate: List<MarkerInfo> = emptyList(),
    val markersToRemove: List<String> = emptyList(),
)
