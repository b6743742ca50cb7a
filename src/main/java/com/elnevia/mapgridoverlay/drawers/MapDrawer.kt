/*
 * Keeps a grid drawer, a saved-square drawer and a selected-square drawer in step with snapshots
 * taken from snapshotProvider. draw takes the map and region snapshots on the calling thread, then
 * on a new thread draws the visible grid box and the saved-cell overlays when the zoom is at or
 * above zoomBreakpoint1, or resets every drawer below it. selectCell and getMiddleBox turn a
 * position into its middle box through MiddleBoxProviderImpl: first the visible box, then its
 * lines, then the box holding the position. Special places live in a copy-on-write list, so
 * background passes can iterate it while setSpecialPlaces replaces its contents.
 */
package com.elnevia.mapgridoverlay.drawers

import com.elnevia.mapgridoverlay.data.Box
import com.elnevia.mapgridoverlay.data.GridCellInfo
import com.elnevia.mapgridoverlay.data.MapSnapshot
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapgridoverlay.data.VisibleRegionSnapshot
import com.elnevia.mapgridoverlay.data.ZoomLevels
import com.elnevia.mapgridoverlay.providers.GridAnalyticsCallback
import com.elnevia.mapgridoverlay.providers.GridLinesProvider
import com.elnevia.mapgridoverlay.providers.SnapshotProvider
import com.elnevia.mapgridoverlay.wrappers.MiddleBoxProviderImpl
import java.util.concurrent.CopyOnWriteArrayList

internal class MapDrawer internal constructor(
    gridLinesProvider: GridLinesProvider,
    private val zoomLevels: ZoomLevels,
    private val gridDrawer: Drawer,
    private val savedSquareDrawer: Drawer,
    private val selectedSquareDrawer: Drawer,
    private val snapshotProvider: SnapshotProvider
) {

    /**
     * Set on the first pass at grid zoom and cleared by a pass below it, so onGridDrawn fires once
     * each time the zoom enters the grid range; only drawLines, which is synchronized, touches it.
     */
    private var isGridDrawn = false
    private var callback: GridAnalyticsCallback? = null
    private val middleBoxProvider = MiddleBoxProviderImpl(gridLinesProvider)
    /**
     * Copy-on-write, so a drawLines loop on a background thread sees a stable view even if
     * setSpecialPlaces clears and refills the list meanwhile.
     */
    private val specialPlaces: MutableList<GridCellInfo> = CopyOnWriteArrayList()

    init {
        setupPolylines()
    }

    /**
     * The snapshot is read on the constructing thread; hiding saved overlays and pushing the
     * snapshot to all three drawers happen on a background thread.
     */
    private fun setupPolylines() {
        val mapSnapshot = snapshotProvider.getMapSnapshot()
        Thread {
            savedSquareDrawer.reset(mapSnapshot, null)
            update(mapSnapshot)
        }.start()
    }

    /**
     * Forwards the snapshot to each drawer in turn; init calls it from a background thread, so
     * drawers must accept calls off the constructing thread.
     */
    fun update(mapSnapshot: MapSnapshot) {
        gridDrawer.update(mapSnapshot)
        savedSquareDrawer.update(mapSnapshot)
        selectedSquareDrawer.update(mapSnapshot)
    }

    /**
     * Snapshots are taken before the thread starts, so each pass uses the map state at call time;
     * every call starts its own thread, and drawLines being synchronized stops passes from
     * overlapping, though they may finish out of call order.
     */
    fun draw(current: Position) {
        val mapSnapshot = snapshotProvider.getMapSnapshot()
        val regionSnapshot = snapshotProvider.getRegionSnapshot()
        Thread {
            this.drawLines(current, mapSnapshot, regionSnapshot)
        }.start()
    }

    /**
     * Runs synchronously on the calling thread, unlike draw.
     */
    fun selectCell(
        clickedPosition: Position,
        drawCalloutLine: () -> Unit = {}
    ) {
        val mapSnapshot = snapshotProvider.getMapSnapshot()
        val regionSnapshot = snapshotProvider.getRegionSnapshot()
        this.highlightCell(clickedPosition, mapSnapshot, regionSnapshot, drawCalloutLine)
    }

    fun clearSelectedCell() {
        val mapSnapshot = snapshotProvider.getMapSnapshot()
        selectedSquareDrawer.reset(mapSnapshot, null)
    }

    /**
     * Gives null when the position has no visible box, and otherwise whatever the provider's
     * getMiddleBox gives, which may also be null.
     */
    fun getMiddleBox(clickedPosition: Position): Box? {
        val regionSnapshot = snapshotProvider.getRegionSnapshot()
        val visibleBox = middleBoxProvider.getVisibleBox(clickedPosition, regionSnapshot)
        if (visibleBox != null) {
            return middleBoxProvider.let {
                val lines = it.getLinesFor(visibleBox)
                it.getMiddleBox(clickedPosition, lines)
            }
        }
        return null
    }

    /**
     * Starts its own thread, so drawLines returns and clears isGridDrawn before the drawers are
     * hidden.
     */
    private fun reset(mapSnapshot: MapSnapshot) {
        Thread {
            gridDrawer.reset(mapSnapshot, null)
            savedSquareDrawer.reset(mapSnapshot, null)
            selectedSquareDrawer.reset(mapSnapshot, null)
        }.start()
    }

    /**
     * A null center, visible box, lines or middle box leaves the current selection untouched. Once
     * a middle box is found, the old selection is always cleared first; the new one is drawn and
     * the callout run only at or above zoomBreakpoint1, so below it the cell ends up deselected
     * and the callout is not run.
     */
    private fun highlightCell(
        center: Position?,
        mapSnapshot: MapSnapshot,
        visibleRegionSnapshot: VisibleRegionSnapshot?,
        drawCalloutLine: () -> Unit = {}
    ) {
        if (center != null) {
            val visibleBox = middleBoxProvider.getVisibleBox(center, visibleRegionSnapshot)
            val lines = visibleBox?.let {
                middleBoxProvider.getLinesFor(it)
            }
            val middleBox: Box? = lines?.let {
                middleBoxProvider.getMiddleBox(center, it)
            }
            if (middleBox != null) {
                selectedSquareDrawer.reset(mapSnapshot, null)
                if (isMiddleVisible(mapSnapshot)) {
                    selectedSquareDrawer.draw(middleBox, mapSnapshot)
                    drawCalloutLine()
                }
            }
        }
    }

    /**
     * Serialises the passes started by draw, since they share isGridDrawn and the drawers' overlay
     * state.
     */
    @Synchronized
    private fun drawLines(
        current: Position?,
        mapSnapshot: MapSnapshot,
        visibleRegionSnapshot: VisibleRegionSnapshot?
    ) {
        if (mapSnapshot.zoomLevel >= zoomLevels.zoomBreakpoint1) {
            if (!isGridDrawn) {
                isGridDrawn = true
                callback?.onGridDrawn()
            }
            if (current != null) {
                val visibleBox = middleBoxProvider.getVisibleBox(current, visibleRegionSnapshot)
                if (visibleBox != null) {
                    gridDrawer.draw(visibleBox, mapSnapshot)
                    // Ids of saved overlays drawn in this pass; the reset after the loop keeps
                    // these and hides the rest.
                    val ids = mutableListOf<String>()
                    if (isMiddleVisible(mapSnapshot)) {
                        // Each special place gets its own visible box from the same region
                        // snapshot; a null box, line set or middle box skips the place, so its
                        // overlay is hidden by the reset below.
                        for (gridCellInfo in specialPlaces) {
                            val specialPosition = Position(
                                gridCellInfo.latitude,
                                gridCellInfo.longitude
                            )
                            val specialVisibleBox =
                                middleBoxProvider.getVisibleBox(
                                    specialPosition,
                                    visibleRegionSnapshot
                                )
                            val lines = specialVisibleBox?.let {
                                middleBoxProvider.getLinesFor(it)
                            }
                            val middleBox = lines?.let {
                                middleBoxProvider.getMiddleBox(specialPosition, it)
                            }
                            if (middleBox != null) {
                                val id = savedSquareDrawer.draw(middleBox, mapSnapshot)
                                if (id != null) {
                                    ids.add(id)
                                }
                            }
                        }
                    }
                    // Hide every saved-square overlay that was not drawn in this pass
                    savedSquareDrawer.reset(mapSnapshot, ids)
                }
            }
        } else {
            // Below the grid zoom all three drawers are reset, so the next pass back above it
            // fires onGridDrawn again.
            reset(mapSnapshot)
            isGridDrawn = false
        }
    }

    private fun isMiddleVisible(mapSnapshot: MapSnapshot): Boolean {
        return mapSnapshot.zoomLevel >= zoomLevels.zoomBreakpoint1
    }

    fun setCallback(callback: GridAnalyticsCallback?): MapDrawer {
        this.callback = callback
        return this
    }

    /**
     * Replaces the whole list and hands the new places to the saved-square drawer; overlays change
     * only on the next draw pass.
     */
    fun setSpecialPlaces(specialPlaces: MutableList<GridCellInfo>?) {
        this.specialPlaces.clear()
        this.specialPlaces.addAll(specialPlaces!!)
        savedSquareDrawer.setSavedPositions(specialPlaces)
    }
}
