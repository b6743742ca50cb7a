/*
 * Declares how to get a bounding box around a position, and the grid lines within a box.
 */
package com.elnevia.mapgridoverlay.providers

import com.elnevia.mapgridoverlay.data.Box
import com.elnevia.mapgridoverlay.data.GridLine
import com.elnevia.mapgridoverlay.data.Position

interface GridLinesProvider {
    fun getBoundingBox(currentPosition: Position): Box

    fun getGridLines(box: Box): List<GridLine>
}
