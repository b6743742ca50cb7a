/*
 * Draws the grid and saved-square overlays on a map shown in a shared list. Each public call reads
 * map and visible-region snapshots from the SnapshotProvider on the caller's thread, then starts a
 * new thread that updates or draws with those snapshots. drawLines is synchronized, so overlapping
 * draw requests run one at a time, and below the first zoom breakpoint both drawers are reset
 * instead of drawn. Saved squares come from specialPlaces, which setSpecialPlaces replaces and
 * also pushes to the saved-square drawer.
 */
package com.elnevia.android.ui.shared.map

import android.content.Context

import com.elnevia.android.R
import com.elnevia.android.ui.map.GridLinesSdkWrapper
import com.elnevia.android.ui.map.handlers.LabelProviderImpl
import com.elnevia.mapgridoverlay.ObjectCreatorUtils
import com.elnevia.mapgridoverlay.data.Box
import com.elnevia.mapgridoverlay.data.GridCellInfo
import com.elnevia.mapgridoverlay.data.MapSnapshot
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapgridoverlay.data.VisibleRegionSnapshot
import com.elnevia.mapgridoverlay.data.ZoomLevels
import com.elnevia.mapgridoverlay.drawers.Drawer
import com.elnevia.mapgridoverlay.drawers.GridDrawerFactory
import com.elnevia.mapgridoverlay.drawers.SavedSquareDrawer
import com.elnevia.mapgridoverlay.providers.MapObjectCreatorDelegate
import com.elnevia.mapgridoverlay.providers.MiddleBoxProvider
import com.elnevia.mapgridoverlay.providers.SnapshotProvider
import com.elnevia.mapgridoverlay.wrappers.MiddleBoxProviderImpl
import com.elnevia.sdkwrapper.W3wSdk

import java.util.concurrent.CopyOnWriteArrayList

class SharedListMapDrawer(
    private val snapshotProvider: SnapshotProvider,
    mapObjectDrawer: MapObjectCreatorDelegate,
    context: Context
) {

    /**
     * Only zoomBreakpoint1 is read in this class, and it is the level at which the grid appears.
     */
    private val zoomLevels = ZoomLevels(
        zoomBreakpoint1 = 19f,
        zoomBreakpoint2 = 19f,
        zoomBreakpoint3 = 20f,
        cellSize = 60f
    )
    private var isGridDrawn: Boolean = false
    /**
     * Copy-on-write, so background draw threads iterate a stable copy while setSpecialPlaces
     * replaces the contents.
     */
    private val specialPlaces = CopyOnWriteArrayList<GridCellInfo>()
    private val middleBoxProvider: MiddleBoxProvider = MiddleBoxProviderImpl(
        GridLinesSdkWrapper(W3wSdk.getInstance())
    )
    private val gridDrawer: Drawer
    private val savedSquareDrawer: Drawer

    init {
        // Both drawers share one ObjectCreatorUtils instance
        val objectCreatorUtils = ObjectCreatorUtils()
        gridDrawer =
            GridDrawerFactory.getGridDrawer(
                mapObjectCreatorDelegate = mapObjectDrawer,
                middleBoxProvider = middleBoxProvider,
                objectCreatorUtils = objectCreatorUtils
            )
        savedSquareDrawer =
            SavedSquareDrawer(
                mapObjectCreator = mapObjectDrawer,
                defaultOverlayIcon = R.drawable.overlay_red,
                zoomLevels = zoomLevels,
                labelProvider = LabelProviderImpl(context),
                objectCreatorUtil = objectCreatorUtils
            )
    }

    fun setSpecialPlaces(specialPlaces: List<GridCellInfo>) {
        this.specialPlaces.clear()
        this.specialPlaces.addAll(specialPlaces)
        this.savedSquareDrawer.setSavedPositions(specialPlaces)
    }

    /**
     * This init runs after the one above, so both drawers exist before the first update uses
     * gridDrawer.
     */
    init {
        setupPolylines()
    }

    private fun setupPolylines() {
        val mapSnapshot = snapshotProvider.getMapSnapshot()
        // The snapshot is captured before the thread starts, so the background update works from
        // the map state at construction time.
        Thread {
            update(mapSnapshot = mapSnapshot)
        }.start()
    }

    fun update(mapSnapshot: MapSnapshot) {
        gridDrawer.update(mapSnapshot)
    }

    /**
     * Nothing is drawn synchronously here: the snapshots are taken on the calling thread and the
     * drawing happens on a new thread for each call.
     */
    fun draw(current: Position) {
        val mapSnapshot = snapshotProvider.getMapSnapshot()
        val visibleRegionSnapshot = snapshotProvider.getRegionSnapshot()
        Thread {
            drawLines(
                current = current,
                mapSnapshot = mapSnapshot,
                visibleRegionSnapshot = visibleRegionSnapshot
            )
        }.start()
    }

    @Synchronized
    private fun drawLines(
        current: Position?,
        mapSnapshot: MapSnapshot,
        visibleRegionSnapshot: VisibleRegionSnapshot
    ) {
        val currentZoom = mapSnapshot.zoomLevel
        // For example, zoom 18.5 resets both drawers and clears isGridDrawn, while zoom 19 or
        // higher goes on to drawing.
        if (currentZoom < zoomLevels.zoomBreakpoint1) {
            reset(mapSnapshot)
            isGridDrawn = false
            return
        } else if (!isGridDrawn) {
            isGridDrawn = true
        }
        if (null == current) return
        // When the provider finds no box, neither the grid nor the saved squares are drawn or
        // reset for this call.
        val box: Box? = middleBoxProvider.getVisibleBox(current, visibleRegionSnapshot)
        if (null != box) {
            gridDrawer.draw(middleBox = box, mapSnapshot = mapSnapshot)
            drawLocationsOverlays(
                mapSnapshot = mapSnapshot,
                visibleRegionSnapshot = visibleRegionSnapshot
            )
        }
    }

    private fun drawLocationsOverlays(
        mapSnapshot: MapSnapshot,
        visibleRegionSnapshot: VisibleRegionSnapshot
    ) {
        val filtered = mutableListOf<String>()
        // This method is reached only from drawLines after the zoom check, so this condition holds
        // on that path.
        if (isMiddleVisible(mapSnapshot)) {
            specialPlaces.forEach { gridCellInfo ->
                gridCellInfo ?: return
                val pos = Position(gridCellInfo.latitude, gridCellInfo.longitude)
                val box = middleBoxProvider.getVisibleBox(pos, visibleRegionSnapshot)
                if (null != box) {
                    val middleLines = middleBoxProvider.getLinesFor(box)
                    // Each saved place gets its own box, lines and middle box, and places with no
                    // visible box are skipped.
                    val saveBox = middleBoxProvider.getMiddleBox(pos, middleLines)
                    if (null != saveBox) savedSquareDrawer.draw(saveBox, mapSnapshot)?.let {
                        filtered.add(
                            it)
                    }
                }
            }
        }
        // Hands reset the values returned by each successful saved-square draw in this pass.
        savedSquareDrawer.reset(mapSnapshot, filtered)
    }

    private fun isMiddleVisible(mapSnapshot: MapSnapshot): Boolean {
        return mapSnapshot.zoomLevel >= zoomLevels.zoomBreakpoint1
    }

    private fun reset(mapSnapshot: MapSnapshot) {
        // Runs on yet another thread and passes null in place of a kept list.
        Thread {
            gridDrawer.reset(mapSnapshot, null)
            savedSquareDrawer.reset(mapSnapshot, null)
        }.start()
    }

}
