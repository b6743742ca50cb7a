/*
 * Supplies a MapProjection for a MapboxMap, wrapping the map's current projection in a new
 * MapBoxMapProjection on every read.
 */
package com.elnevia.mapbox

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.elnevia.mapconnector.provider.ProjectionProvider
import com.elnevia.mapconnector.wrappers.MapProjection

/**
 * MapBox implementation of [ProjectionProvider] returning a [MapBoxMapProjection]
 */
class MapBoxProjectionProvider(val map: MapboxMap) : ProjectionProvider {
    override val projection: MapProjection
        get() = MapBoxMapProjection(map.projection)
}
