/*
 * Records map state: whether the map is normal, its zoom level and whether dark mode is on.
 */
package com.elnevia.mapgridoverlay.data

data class MapSnapshot(
    val isMapNormal: Boolean,
    val zoomLevel: Double,
    val isDarkMode: Boolean
)
