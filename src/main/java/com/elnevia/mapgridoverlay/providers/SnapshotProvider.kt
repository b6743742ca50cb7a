/*
 * Supplies on demand the current visible map region and a snapshot of the map's state.
 */
package com.elnevia.mapgridoverlay.providers

import com.elnevia.mapgridoverlay.data.MapSnapshot
import com.elnevia.mapgridoverlay.data.VisibleRegionSnapshot

interface SnapshotProvider {
    fun getRegionSnapshot(): VisibleRegionSnapshot
    fun getMapSnapshot(): MapSnapshot
}
