package com.elnevia.mapgridoverlay.providers

import android.graphics.drawable.Drawable

import com.elnevia.mapgridoverlay.data.Box
import com.elnevia.mapgridoverlay.data.GridCellInfo
import com.elnevia.mapgridoverlay.data.MapSnapshot

/**
 * Interface responsible for providing square labels based on gridSquare selections.
 */
interface LabelProvider {

    /**
     * Converts a drawable resource ID into a Drawable object.
     *
     * @param drawableId The resource ID of the drawable to be converted.
     * @return The resulting Drawable object.
     */
    fun getVectorDrawableForResource(
        drawableId: Int
    ): Drawable?

    /**
     * Updates the internal list of saved positions for selected gridSquare.
     *
     * @param positions A list of GridCellInfo objects representing saved positions.
     */
    fun onSavedPositionsChanged(positions: List<GridCellInfo>)

    /**
     * Determines the resource ID for a gridSquare within a specific bounding box on the map.
     *
     * @param box The bounding box representing a gridSquare on the map.
     * @param mapSnapshot The MapSnapshot object representing the current snapshot of the map's state.
     * @return The resource ID of the corresponding drawable, or null if no drawable is found.
     */
    fun getResourceFor(box: Box?, mapSnapshot: MapSnapshot): Int?
}
