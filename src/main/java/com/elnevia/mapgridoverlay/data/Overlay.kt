/*
 * Only id (null) and visible (true) have defaults; positionFromBounds must be passed but may be
 * null.
 */
package com.elnevia.mapgridoverlay.data

data class Overlay(
    var id: String? = null,
    var image: Int,
    var position: Position,
    var zoom: Float,
    var positionFromBounds: PositionBounds?,
    var visible: Boolean = true,
    var index: Int
)
