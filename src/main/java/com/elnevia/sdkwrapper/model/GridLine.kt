/*
 * Data class for a segment between two LatLng points, startPos and endPos.
 */
package com.elnevia.sdkwrapper.model

data class GridLine(
    val startPos: LatLng,
    val endPos: LatLng
)
