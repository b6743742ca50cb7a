/*
 * Mutable holder for a polygon's fill and stroke styling, visibility and clickability flags, and
 * its Position vertices.
 */
package com.elnevia.mapgridoverlay.data

/**
 * index defaults to -1.
 */
data class Polygon(
    var id: String? = null,
    var fillColor: Int = 0,
    var strokeColor: Int = 0,
    var strokeWidth: Float = 0.0f,
    var geodesic: Boolean = false,
    var clickable: Boolean = false,
    var visible: Boolean = true,
    var points: MutableList<Position> = mutableListOf(),
    var index: Int = -1,
)
