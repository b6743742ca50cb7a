package com.elnevia.mapgridoverlay.drawers

import com.elnevia.mapgridoverlay.data.Box
import com.elnevia.mapgridoverlay.data.GridCellInfo
import com.elnevia.mapgridoverlay.data.MapSnapshot

/**
 * ### A manager responsible for the updating, drawing, and removing the polylines for each grid cell.
 */
interface Drawer {
    /**
     * Draws the grid lines around the given middle box.
     *
     * @param middleBox The box whose grid lines are drawn
     * @param mapSnapshot The current state of the map
     * @return A nullable String
     */
    fun draw(middleBox: Box, mapSnapshot: MapSnapshot): String?

    /**
     * Updates the colours of the [Polyline] objects provided by the class.
     *
     * @param mapSnapshot The current state of the map
     */
    fun update(mapSnapshot: MapSnapshot)

    /**
     * Clears the drawn polylines.
     *
     * @param mapSnapshot The current state of the map
     * @param gridCellIDsToDraw List of the IDs of each GridCell to be drawn
     */
    fun reset(mapSnapshot: MapSnapshot, gridCellIDsToDraw: List<String>?)

    /**
     * @param positions List of [GridCellInfo] outlining the bounds of each grid cell to be drawn
     */
    fun setSavedPositions(positions: List<GridCellInfo>) {}
}
