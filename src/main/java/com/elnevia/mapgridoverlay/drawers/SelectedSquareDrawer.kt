package com.elnevia.mapgridoverlay.drawers

import android.content.res.Resources

import com.elnevia.mapgridoverlay.ObjectCreatorUtils
import com.elnevia.mapgridoverlay.data.Box
import com.elnevia.mapgridoverlay.data.GridCellInfo
import com.elnevia.mapgridoverlay.data.LayerIndex
import com.elnevia.mapgridoverlay.data.MapSnapshot
import com.elnevia.mapgridoverlay.data.Polygon
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapgridoverlay.data.ZoomLevels
import com.elnevia.mapgridoverlay.providers.MapObjectCreatorDelegate

/**
 * SelectedSquareDrawer is responsible for rendering a filled square over the middle gridSquare of the map.
 * It manages the polygon's creation, updates, and resets based on the current visual state of the map.
 *
 * @param mapObjectCreator An instance of MapObjectCreatorDelegate to handle map object creation and updates.
 * @param objectCreatorUtil Utility for creating and managing objects in the map overlay.
 * @param zoomLevels Contains zoom levels for controlling when the square is visible.
 * @param colorProvider Provides colors for the square based on the map state.
 */

internal class SelectedSquareDrawer(
    private val mapObjectCreator: MapObjectCreatorDelegate,
    private val objectCreatorUtil: ObjectCreatorUtils,
    private val zoomLevels: ZoomLevels,
    private val colorProvider: MiddleSquareColorProvider
) : Drawer {

    /**
     * Stays null when the configured polygon is null, and every draw, update and reset below then
     * does nothing.
     */
    private var mMiddleLines: Polygon? = null

    // Constant stroke width of 0.75dp, in pixels.
    private val strokeWidth: Float = (0.75 * Resources.getSystem().displayMetrics.density).toFloat()

    /**
     * The polygon is created once here; later calls only move or restyle it by id and never create
     * another.
     */
    init {
        setupPolyline()
    }

    /**
     * Draws the square based on the middle box of the map's current view.
     *
     * @param middleBox The box of the middle gridSquare.
     * @param mapSnapshot The MapSnapshot object representing current snapshot of the map's state.
     * @return Null, as no additional data is returned.
     */
    override fun draw(middleBox: Box, mapSnapshot: MapSnapshot): String? {
        internalDraw(middleBox, mapSnapshot)
        return null
    }

    /**
     * Updates the square's visual properties based on the current map state.
     *
     * @param mapSnapshot The MapSnapshot object representing current snapshot of the map's state.
     */
    override fun update(mapSnapshot: MapSnapshot) {
        // Normal colours apply only to a normal map type that is not in dark mode.
        val isNormal = mapSnapshot.isMapNormal && (!mapSnapshot.isDarkMode)
        val strokeColor = colorProvider.getStrokeColor(isNormal)
        val fillColor = colorProvider.getFillColor(isNormal)
        val fillColorAlpha = colorProvider.getFillAlpha(isNormal)
        // Skipped if the polygon or its id is missing, so an update before creation succeeds
        // changes nothing.
        mMiddleLines?.run {
            this.id?.apply {
                // Only the stroke colour is also kept on the local object; fill colour and width
                // are only pushed to the map.
                mMiddleLines?.strokeColor = strokeColor
                mapObjectCreator.updatePolygonStrokeColor(this, strokeColor, 1f)
                mapObjectCreator.updatePolygonFillColor(this, fillColor, fillColorAlpha)
                mapObjectCreator.updatePolygonStrokeWidth(this, strokeWidth)
            }
        }
    }

    /**
     * Resets the square on the map by collapsing it to a single point.
     *
     * @param mapSnapshot The MapSnapshot object representing the current snapshot of the map's state.
     * @param list The list of items currently displayed on the map.
     */
    override fun reset(mapSnapshot: MapSnapshot, list: List<String>?) {
        // The polygon is collapsed to one point instead of removed, so the same id can be moved
        // back by the next draw.
        val position = arrayListOf(Position(0.0, 0.0))
        mMiddleLines?.run {
            this.id?.apply {
                mMiddleLines?.points = position
                mapObjectCreator.updatePolygonPoints(this, position)
            }
        }
    }

    /**
     * Sets up the square over the map to highlight the middle box.
     */
    private fun setupPolyline() {
        val polyLineOptions =
            objectCreatorUtil.createPolygon(true, LayerIndex.SELECTED_SQUARE.index)
        val mIdMiddleLines = mapObjectCreator.createPolygon(polyLineOptions)
        // The returned id is stored on the options object, and the update calls later read it from
        // there.
        mMiddleLines = polyLineOptions?.apply { id = mIdMiddleLines }
    }

    private fun internalDraw(middleBox: Box, mapSnapshot: MapSnapshot){
        val position = arrayListOf<Position>()

        if(isMiddleVisible(mapSnapshot)){
            // Five vertices, the last repeating the first, so the outline is a closed ring.
            position.add(Position(middleBox.sw.latitude - 0.0*middleBox.ne.latitude, middleBox.sw.longitude + 0.0*middleBox.ne.longitude))
            position.add(Position(middleBox.sw.latitude - 1.0*middleBox.ne.latitude, middleBox.sw.longitude +	0.0*middleBox.ne.longitude))
            position.add(Position(middleBox.sw.latitude - 1.0*middleBox.ne.latitude, middleBox.sw.longitude+	1.0*middleBox.ne.longitude))
            position.add(Position(middleBox.sw.latitude -	0.0*middleBox.ne.latitude, middleBox.sw.longitude + 1.0*middleBox.ne.longitude))
            position.add(Position(middleBox.sw.latitude -	0.0*middleBox.ne.latitude, middleBox.sw.longitude + 0.0*middleBox.ne.longitude))

            mMiddleLines?.run {
                this.id?.apply {
                    // This uses isMapNormal alone for the fill; stroke colour and width are
                    // changed only in update.
                    val fillColor = colorProvider.getFillColor(mapSnapshot.isMapNormal)
                    val fillColorAlpha = colorProvider.getFillAlpha(mapSnapshot.isMapNormal)
                    mapObjectCreator.updatePolygonPoints(this, position)
                    mapObjectCreator.updatePolygonFillColor(this, fillColor, fillColorAlpha)
                }
            }
        }else
        {
            // Below zoomBreakpoint1 the square is collapsed, not left at its last position.
            reset(mapSnapshot, null)
        }
    }

    /**
     * Checks whether the square should be visible based on the current zoom level.
     *
     * @param mapSnapshot The current state of the map.
     * @return True if the square should be visible, otherwise false.
     */
    private fun isMiddleVisible(mapSnapshot: MapSnapshot): Boolean =
        mapSnapshot.zoomLevel >= zoomLevels.zoomBreakpoint1

    /**
     * This drawer has no use for saved positions.
     */
    override fun setSavedPositions(positions: List<GridCellInfo>) {}
}
