/*
 * Mutable marker description: position, anchors, z-index, optional bitmap, and a title and tag
 * that default to null.
 */
package com.elnevia.pinhandler.model

import android.graphics.Bitmap

data class PinOptions(
    var location: PinLocation,
    var xAnchor: Float,
    var yAnchor: Float,
    var zIndex: Float,
    var bitmap: Bitmap?,
    var title: String? = null,
    var tag: String? = null
)
