/*
 * Adapts a MapWrapper to the grid overlay's SnapshotProvider. It copies the map's type, zoom and
 * dark-mode state, and the four corners of the projection's visible region, into plain data
 * objects. Each call reads the wrapper afresh.
 */
package com.elnevia.android.ui.map

import com.elnevia.mapconnector.wrappers.MapWrapper
import com.elnevia.mapgridoverlay.data.MapSnapshot
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapgridoverlay.data.VisibleRegionSnapshot
import com.elnevia.mapgridoverlay.providers.SnapshotProvider

class SnapshotProviderImpl(private val mapWrapper: MapWrapper) : SnapshotProvider {

    override fun getMapSnapshot(): MapSnapshot {
        return MapSnapshot(
                mapWrapper.isMapNormal(),
                mapWrapper.zoom,
                mapWrapper.isDarkMode()
        )
    }

    override fun getRegionSnapshot(): VisibleRegionSnapshot {
        // Corners are passed in the order near-left, far-left, near-right, far-right.
        mapWrapper.projectionProvider.projection.visibleRegion.run {
            return VisibleRegionSnapshot(
                    Position(nearLeft.latitude, nearLeft.longitude),
                    Position(farLeft.latitude, farLeft.longitude),
                    Position(nearRight.latitude, nearRight.longitude),
                    Position(farRight.latitude, farRight.longitude)
            )
        }
    }
}
