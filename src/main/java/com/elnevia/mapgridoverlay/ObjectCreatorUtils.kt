/*
 * Builds default grid-overlay objects: thin polylines, optionally bordered polygons, and a
 * saved-square overlay. Polylines and polygons start out geodesic and non-clickable, with CENTER
 * at (0.0, 0.0) as their one point. The overlay is also placed at CENTER.
 */
package com.elnevia.mapgridoverlay

import com.elnevia.mapgridoverlay.data.LayerIndex
import com.elnevia.mapgridoverlay.data.Overlay
import com.elnevia.mapgridoverlay.data.PatternInfo
import com.elnevia.mapgridoverlay.data.Polygon
import com.elnevia.mapgridoverlay.data.Polyline
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapgridoverlay.data.PositionBounds

class ObjectCreatorUtils {
    /**
     * Polylines use a stroke width of 1, and bordered polygons use 4.
     */
    private val POLYLINE_WIDTH = 1f
    private val POLYGON_WIDTH = 4f
    private val CENTER = Position(0.0, 0.0)

    /**
     * If pattern is null, the Polyline keeps its default pattern. Otherwise the pattern is copied
     * into a new mutable list, so later changes to the caller's list do not reach the line.
     */
    fun createPolyline(pattern: List<PatternInfo>?, index: Int): Polyline = Polyline().apply {
        this.width = POLYLINE_WIDTH
        this.geodesic = true
        this.clickable = false
        if (pattern != null) {
            this.pattern = pattern.toMutableList()
        }
        // The points list is replaced rather than appended to, so the line holds exactly one
        // point.
        this.points = mutableListOf(CENTER)
        this.index = index
    }

    fun createPolygon(hasBorder: Boolean, index: Int): Polygon = Polygon().apply {
        if (hasBorder) {
            this.strokeWidth = POLYGON_WIDTH
        } else {
            this.strokeWidth = 0f
        }
        this.geodesic = true
        this.clickable = false
        // This appends to the polygon's existing points list, whereas createPolyline replaces its
        // list.
        this.points.add(CENTER)
        this.index = index
    }

    /**
     * The constructor arguments are positional. The last one is the SAVED_SQUARE layer index,
     * which is 2.
     */
    fun createOverlay(icon: Int, zoom: Float, positionBounds: PositionBounds): Overlay =
        Overlay(
            null,
            icon,
            CENTER,
            zoom,
            positionBounds,
            true,
            LayerIndex.SAVED_SQUARE.index
        )
}
