/*
 * Adapts a Mapbox Projection to the MapProjection interface, converting coordinates through
 * MapBoxLocationAdapter in both directions and copying screen points into new PointF objects.
 */
package com.elnevia.mapbox

import android.graphics.PointF

import com.mapbox.mapboxsdk.maps.Projection
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.wrappers.MapProjection
import com.elnevia.mapconnector.wrappers.MapVisibleRegion

/**
 * MapBox Implementation of [MapProjection]
 */
class MapBoxMapProjection(val projection: Projection) : MapProjection {
    /**
     * Each read wraps the region visible at that moment in a new MapBoxMapVisibleRegion.
     */
    override val visibleRegion: MapVisibleRegion get() = MapBoxMapVisibleRegion(projection.visibleRegion)
    override fun toScreenLocation(latLng: LatLngLocation): PointF =
        projection.toScreenLocation(MapBoxLocationAdapter.convert(latLng)).let { PointF(it.x, it.y) }

    override fun fromScreenLocation(point: PointF): LatLngLocation =
        MapBoxLocationAdapter.convert(projection.fromScreenLocation(PointF(point.x, point.y)))
}
