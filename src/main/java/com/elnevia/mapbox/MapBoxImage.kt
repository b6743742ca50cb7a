/*
 * Pairs a bitmap with the id it is registered under in the map style.
 */
package com.elnevia.mapbox

import android.graphics.Bitmap

data class MapBoxImage(
    val id: String,
    val bitmap: Bitmap
)
