/*
 * Holds the editable settings for one polyline, which are passed to
 * MapObjectCreator.createPolyline.
 */
package com.elnevia.mapconnector.model

import androidx.annotation.ColorInt

/**
 * index has no default, so every construction must pass it; visible defaults to true.
 */
data class PolylineConfiguration(
    var id: String? = null,
    @ColorInt var color: Int = 0,
    var alpha: Float = 0f,
    var width: Float = 0f,
    var geodesic: Boolean = false,
    var clickable: Boolean = false,
    var visible: Boolean = true,
    var pattern: List<Pattern> = mutableListOf(),
    var points: List<LatLngLocation> = mutableListOf(),
    var index: Int,
)
