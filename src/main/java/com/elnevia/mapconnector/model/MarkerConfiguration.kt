/*
 * Describes one map marker; as a data class, its equality and copies cover every constructor
 * field.
 */
package com.elnevia.mapconnector.model

import android.graphics.Bitmap

/**
 * Bitmap and bitmapId have no defaults and must be passed, though both may be null.
 */
data class MarkerConfiguration(
    var id: String,
    var location: LatLngLocation,
    var xAnchor: Float,
    var yAnchor: Float,
    var zIndex: Float,
    var bitmap: Bitmap?,
    var bitmapId: String?,
    var visible: Boolean = true,
    var title: String? = null,
    var tag: String? = null,
    var zoomState: Float = 0f,
    var maxZoom: Float? = null

)
