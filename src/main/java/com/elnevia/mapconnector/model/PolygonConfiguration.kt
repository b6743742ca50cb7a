/*
 * Describes one polygon; every field has a default, so an empty instance can be built and filled
 * in later.
 */
package com.elnevia.mapconnector.model

/**
 * Each instance gets its own new points list by default, so instances do not share points.
 */
data class PolygonConfiguration(
    var id: String? = null,
    var fillColor: Int = 0,
    var strokeColor: Int = 0,
    var strokeWidth: Float = 0f,
    var geodesic: Boolean = false,
    var clickable: Boolean = false,
    var visible: Boolean = true,
    var points: MutableList<LatLngLocation> = mutableListOf(),
    var index: Int = 0
)
