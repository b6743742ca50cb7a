/*
 * Draws a grid as two map polylines, built from the lines that the middle-box provider returns for
 * a box: one joins the edges of equal latitude and one the edges of equal longitude. Each polyline
 * is built through ObjectCreatorUtils and registered once with the map delegate to get an id.
 * After that it is changed only through that id: draw replaces its points, update its colour, and
 * reset empties its points. Update and reset act only after draw has created the polylines.
 */
package com.elnevia.mapgridoverlay.drawers

import android.graphics.Color
import com.elnevia.mapgridoverlay.ObjectCreatorUtils
import com.elnevia.mapgridoverlay.data.Box
import com.elnevia.mapgridoverlay.data.GridCellInfo
import com.elnevia.mapgridoverlay.data.LayerIndex
import com.elnevia.mapgridoverlay.data.MapSnapshot
import com.elnevia.mapgridoverlay.data.Polyline
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapgridoverlay.providers.MapObjectCreatorDelegate
import com.elnevia.mapgridoverlay.providers.MiddleBoxProvider

class GridDrawerImpl(
    private val mapObjectCreator: MapObjectCreatorDelegate,
    private val middleBoxProvider: MiddleBoxProvider,
    private val objectCreatorUtils: ObjectCreatorUtils
) : Drawer {
    /**
     * Polyline marking the horizontal sides of the gridcell
     */
    private var mLatLines: Polyline? = null

    /**
     * Polyline marking the vertical sides of the gridcell
     */
    private var mLngLines: Polyline? = null

    @Synchronized
    override fun draw(middleBox: Box, mapSnapshot: MapSnapshot): String? {
        val lines = middleBoxProvider.getLinesFor(middleBox)
        val lat = mutableListOf<Position>()
        val lng = mutableListOf<Position>()

        var latReversed = false
        var lngReversed = false

        // Each edge is sorted by orientation, and every second edge in a list is appended reversed
        // so one polyline snakes through them all. For example, edges (0,0)-(0,10) and
        // (1,0)-(1,10) give (0,0),(0,10),(1,10),(1,0), so each link between edges stays at the
        // same end. The two checks are independent, so an edge whose start equals its end lands in
        // both lists.
        lines.forEach {
            if (it.startPos.latitude == it.endPos.latitude) {
                if (latReversed) {
                    lat.add(it.endPos)
                    lat.add(it.startPos)
                } else {
                    lat.add(it.startPos)
                    lat.add(it.endPos)
                }
                latReversed = !latReversed
            }
            if (it.startPos.longitude == it.endPos.longitude) {
                if (lngReversed) {
                    lng.add(it.endPos)
                    lng.add(it.startPos)
                } else {
                    lng.add(it.startPos)
                    lng.add(it.endPos)
                }
                lngReversed = !lngReversed
            }
        }

        // The polyline is created once and then reused; the id returned by the delegate is what
        // every later points or colour update goes through.
        if (mLatLines == null) {
            mLatLines = objectCreatorUtils.createPolyline(null, LayerIndex.GRID.index)
            mLatLines!!.run {
                setColorFor(this, mapSnapshot)
                id = mapObjectCreator.createPolyline(this)
            }
        }
        // Points are stored and sent only when the polyline has an id; with a null id this step is
        // skipped.
        mLatLines?.let { polyline -> polyline.id?.let { polylineId -> mLatLines?.apply { points = lat }?.let{ mapObjectCreator.updatePolylinePoints(polylineId, lat)} } }

        if (mLngLines == null) {
            mLngLines = objectCreatorUtils.createPolyline(null, LayerIndex.GRID.index)
            mLngLines!!.run {
                setColorFor(this, mapSnapshot)
                id = mapObjectCreator.createPolyline(this)
            }
        }
        mLngLines?.let { polyline -> polyline.id?.let { polylineId -> mLngLines?.apply { points = lng }?.let{ mapObjectCreator.updatePolylinePoints(polylineId, lng)} } }

        return null
    }

    override fun setSavedPositions(positions: List<GridCellInfo>) {}

    /**
     * Before the first draw both fields are null, so this does nothing.
     */
    override fun update(mapSnapshot: MapSnapshot) {
        mLatLines?.run {
            setColorFor(this, mapSnapshot)
            id?.let {
                mapObjectCreator.updatePolylineColor(it, color, alpha)
            }
        }
        mLngLines?.run {
            setColorFor(this, mapSnapshot)
            id?.let {
                mapObjectCreator.updatePolylineColor(it, color, alpha)
            }
        }
    }

    /**
     * The dark RGB is used only on a normal map outside dark mode; every other case gets white,
     * always at alpha 0.16.
     */
    private fun setColorFor(polyline: Polyline, mapSnapshot: MapSnapshot) {
            if (mapSnapshot.isMapNormal && !mapSnapshot.isDarkMode) {
                polyline.color = Color.rgb(7, 47, 74)
            } else {
                polyline.color = Color.rgb(255, 255, 255)
            }
            polyline.alpha = 0.16f
        }

    /**
     * Each polyline is emptied only when it holds points and has an id. The map objects stay
     * registered, so the next draw refills them instead of creating new ones.
     */
    override fun reset(mapSnapshot: MapSnapshot, gridCellIDsToDraw: List<String>?) {
            var isLngLinesDrawn = mLngLines?.points.isNullOrEmpty().not()
            mLngLines?.let {
                if (isLngLinesDrawn) {
                    it.id?.let {
                        mLngLines?.apply { points = mutableListOf() }
                        mapObjectCreator.updatePolylinePoints(it, mutableListOf())
                    }
                }
            }
            var isLatLinesDrawn = mLatLines?.points.isNullOrEmpty().not()
            mLatLines?.let {
                if(isLatLinesDrawn) {
                    it.id?.let {
                        mLatLines?.apply { points = mutableListOf() }
                        mapObjectCreator.updatePolylinePoints(it, mutableListOf())
                    }
                }
            }
    }
}
