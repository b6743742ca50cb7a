/*
 * Mutable marker record whose two computed properties are re-read on each access from markerBitmap
 * and visible.
 */
package com.elnevia.mapgridoverlay.data

data class MarkerInfo(
    var id: String,
    var location: Position,
    var xAnchor: Float = 0f,
    var yAnchor: Float = 0f,
    var zIndex: Float = 0f,
    var markerBitmap: MarkerBitmap? = null,
    var visible: Boolean = false,
    var title: String? = null,
    var tag: String? = null,
    var zoomState: Float = 0f,
    var maxZoom: Float? = null
) {
    /**
     * Null whenever markerBitmap is null.
     */
    val bitmapId: String?
        get() = markerBitmap?.bitmapId

    val isDisplayed: Boolean
        get() = visible
}
