/*
 * Describes one image overlay; the image is an Int, and the bounds-based position may be null.
 */
package com.elnevia.mapconnector.model

data class Overlay(
    var id: String? = null,
    var image: Int,
    var position: LatLngLocation,
    var zoom: Float,
    var positionFromBounds: LatLngLocationBounds?,
    var visible: Boolean = true,
    var index: Int
)
