/*
 * Mutable holder for a polyline's color, alpha, width, dash pattern, visibility and clickability
 * flags, and its Position points.
 */
package com.elnevia.mapgridoverlay.data

/**
 * index defaults to 0, unlike Polygon's -1.
 */
data class Polyline(
    var id: String? = null,
    var color: Int = 0,
    var alpha: Float = 0.0f,
    var width: Float = 0.0f,
    var geodesic: Boolean = false,
    var clickable: Boolean = false,
    var visible: Boolean = true,
    var pattern: MutableList<PatternInfo> = mutableListOf(),
    var points: MutableList<Position> = mutableListOf(),
    var index: Int = 0,
)
