/*
 * Supplies stroke color, fill color and fill alpha for the middle square, each chosen by
 * isMapNormal.
 */
package com.elnevia.mapgridoverlay.drawers

internal interface MiddleSquareColorProvider {
    fun getStrokeColor(isMapNormal: Boolean): Int
    fun getFillColor(isMapNormal: Boolean): Int
    fun getFillAlpha(isMapNormal: Boolean): Float
    fun getFillColorWithAlpha(isMapNormal: Boolean): Int
}
