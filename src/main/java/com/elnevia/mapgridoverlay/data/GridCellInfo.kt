/*
 * Holds one grid cell's latitude and longitude plus an optional color string.
 */
package com.elnevia.mapgridoverlay.data

data class GridCellInfo(
    val latitude: Double,
    val longitude: Double,
    val color: String?
)
