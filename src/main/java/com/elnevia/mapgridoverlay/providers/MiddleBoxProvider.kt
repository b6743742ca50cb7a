package com.elnevia.mapgridoverlay.providers

import com.elnevia.mapgridoverlay.data.Box
import com.elnevia.mapgridoverlay.data.GridLine
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapgridoverlay.data.VisibleRegionSnapshot

/**
 * Interface responsible for providing the middle box (gridSquare) on the map.
 */
interface MiddleBoxProvider {

    /**
     * Retrieves the visible bounding box of the map based on a position and the visible region.
     *
     * @param current The central position on the map.
     * @param visibleRegionSnapshot A snapshot of the map's current visible region bounds.
     * @return A Box representing the visible area of the map.
     */
    fun getVisibleBox(current: Position, visibleRegionSnapshot: VisibleRegionSnapshot?): Box?

    /**
     * Retrieves the middle box (gridSquare) within the specified lines based on a position.
     *
     * @param current The central position on the map.
     * @param lines A list of GridLine objects representing lines within the box.
     * @return The middle Box (gridSquare) within the specified lines.
     */
    fun getMiddleBox(current: Position, lines: List<GridLine>): Box

    /**
     * Retrieves the lines within a box, corresponding to the intersection of the already calculated box.
     *
     * @param box The bounding box to find lines within.
     * @return A list of GridLine objects representing lines within the box.
     */
    fun getLinesFor(box: Box): List<GridLine>
}
