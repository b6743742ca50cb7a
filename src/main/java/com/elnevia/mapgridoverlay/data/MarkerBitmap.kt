/*
 * Holds marker image data, and every field defaults to null, so any of them may be left out.
 */
package com.elnevia.mapgridoverlay.data

import android.graphics.Bitmap

data class MarkerBitmap(
    val bitmap: Bitmap? = null,
    val bitmapId: String? = null,
    val color: String? = null
)
