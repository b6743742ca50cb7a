/*
 * Draws one ground overlay per saved grid cell, created on first use and cached by the box's
 * southwest corner so a cell reuses the same map object across passes. draw creates or fetches the
 * overlay, then updateOverlay sets its image from labelProvider, its bounds and its visibility,
 * and records it in visibleOverlays; reset later hides and drops every listed overlay whose id the
 * caller did not keep. update refreshes only the first listed overlay's image. Saved positions go
 * to labelProvider, which picks the images.
 */
package com.elnevia.mapgridoverlay.drawers

import com.elnevia.mapgridoverlay.ObjectCreatorUtils
import com.elnevia.mapgridoverlay.data.Box
import com.elnevia.mapgridoverlay.data.GridCellInfo
import com.elnevia.mapgridoverlay.data.MapSnapshot
import com.elnevia.mapgridoverlay.data.Overlay
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapgridoverlay.data.PositionBounds
import com.elnevia.mapgridoverlay.data.ZoomLevels
import com.elnevia.mapgridoverlay.providers.LabelProvider
import com.elnevia.mapgridoverlay.providers.MapObjectCreatorDelegate
import java.util.concurrent.CopyOnWriteArrayList

class SavedSquareDrawer(
    private val mapObjectCreator: MapObjectCreatorDelegate,
    private val defaultOverlayIcon: Int,
    private val zoomLevels: ZoomLevels,
    private val labelProvider: LabelProvider,
    private val objectCreatorUtil: ObjectCreatorUtils
) : Drawer {

    /**
     * Copy-on-write, so reset can remove entries while iterating them and update can copy the list
     * while another thread draws.
     */
    private val visibleOverlays: MutableList<Overlay> = CopyOnWriteArrayList()
    /**
     * Plain HashMap keyed by the box's southwest Position, so lookups rely on Position equality.
     */
    private val overlayMap = hashMapOf<Position, Overlay>()

    override fun draw(
        middleBox: Box,
        mapSnapshot: MapSnapshot
    ): String? {
        val overlay: Overlay? = if (overlayMap.containsKey(middleBox.sw)) {
            overlayMap[middleBox.sw]
        } else {
            val groundOverlay = objectCreatorUtil.createOverlay(
                defaultOverlayIcon,
                zoomLevels.overlayLevel,
                middleBox.toPositionBounds()
            )

            // The map object's id is stored on the overlay; when it is null, updateOverlay does
            // nothing and draw returns null, so MapDrawer does not keep it.
            val id = mapObjectCreator.createGroundOverlay(groundOverlay)
            groundOverlay.apply { this.id = id }.also {
                overlayMap[middleBox.sw] = it
            }
        }

        updateOverlay(middleBox, mapSnapshot, overlay)

        // Gives the overlay's id even when updateOverlay skipped it for want of a label resource.
        return overlay!!.id
    }

    /**
     * Does nothing unless the overlay has an id and labelProvider returns a resource for this box;
     * the image, bounds and visibility are set on the local object and then pushed to the map
     * object under the same id.
     */
    private fun updateOverlay(middleBox: Box, mapSnapshot: MapSnapshot, overlay: Overlay?) {
        val id = overlay?.id
        if (overlay != null && id != null) {
            val resourceId = labelProvider.getResourceFor(middleBox, mapSnapshot)
            if (resourceId != null) {
                overlay.image = resourceId
                middleBox.toPositionBounds().let {
                    with(overlay) {
                        positionFromBounds = it
                        visible = isOverlayVisible(mapSnapshot)
                    }
                    visibleOverlays.add(overlay)
                    mapObjectCreator.updateOverlayVisibility(
                        id, overlay, isOverlayVisible(mapSnapshot)
                    )
                    mapObjectCreator.updateOverlayPosition(id, it)
                    mapObjectCreator.updateOverlayImage(id, resourceId)
                }
            }
        }
    }

    /**
     * Only the first overlay in visibleOverlays is refreshed, with a label asked for a null box;
     * the copy keeps index 0 stable while other threads change the list.
     */
    override fun update(mapSnapshot: MapSnapshot) {
        val overlays = ArrayList(visibleOverlays)
        if (overlays.isNotEmpty()) {
            val firstMarker = overlays[0]
            val id = firstMarker.id
            if (id != null) {
                val resourceId = labelProvider.getResourceFor(null, mapSnapshot)
                if (resourceId != null) {
                    firstMarker.image = resourceId
                    mapObjectCreator.updateOverlayImage(id, resourceId)
                }
            }
        }
    }

    /**
     * A null ids hides every listed overlay; overlays without an id are never hidden or removed.
     */
    override fun reset(mapSnapshot: MapSnapshot, ids: List<String>?) {
        val markersToSkip = ids ?: listOf()
        for (marker in visibleOverlays) {
            val id = marker.id
            if (id != null && !markersToSkip.contains(id)) {
                marker.visible = false
                mapObjectCreator.updateOverlayVisibility(id, marker, false)
                visibleOverlays.remove(marker)
            }
        }
    }

    private fun isOverlayVisible(snapshot: MapSnapshot): Boolean =
        snapshot.zoomLevel >= zoomLevels.zoomBreakpoint1

    private fun Box.toPositionBounds(): PositionBounds = PositionBounds(
        Position(sw.latitude - ne.latitude, sw.longitude),
        Position(sw.latitude, sw.longitude + ne.longitude)
    )

    /**
     * Forwards only to labelProvider; existing overlays pick up new images when they are next
     * drawn or updated.
     */
    override fun setSavedPositions(positions: List<GridCellInfo>) {
        labelProvider.onSavedPositionsChanged(positions)
    }
}
