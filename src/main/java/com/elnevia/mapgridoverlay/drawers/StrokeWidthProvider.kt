/*
 * Supplies a line stroke width for a given map zoom level.
 */
package com.elnevia.mapgridoverlay.drawers

interface StrokeWidthProvider {
    fun getStrokeWidth(zoomLevel: Float): Float
}
