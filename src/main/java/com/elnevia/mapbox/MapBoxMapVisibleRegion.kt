/*
 * Wraps a Mapbox VisibleRegion as a MapVisibleRegion. The four corners are converted once, when
 * the object is built. Containment and centre queries read the region's bounding box on each call.
 */
package com.elnevia.mapbox

import com.mapbox.mapboxsdk.geometry.VisibleRegion
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.wrappers.MapVisibleRegion

/**
 * MapBox implementation of [MapVisibleRegion]
 */
class MapBoxMapVisibleRegion(private val visibleRegion: VisibleRegion) : MapVisibleRegion {
    override val nearLeft: LatLngLocation = MapBoxLocationAdapter.convert(visibleRegion.nearLeft)
    override val nearRight: LatLngLocation = MapBoxLocationAdapter.convert(visibleRegion.nearRight)
    override val farLeft: LatLngLocation = MapBoxLocationAdapter.convert(visibleRegion.farLeft)
    override val farRight: LatLngLocation = MapBoxLocationAdapter.convert(visibleRegion.farRight)
    override fun contains(location: LatLngLocation) =
        visibleRegion.latLngBounds.contains(MapBoxLocationAdapter.convert(location))

    /**
     * The centre is the midpoint of the bounding box, not an average of the four corners.
     */
    override fun center(): LatLngLocation =
        LatLngLocation(
            visibleRegion.latLngBounds.center.latitude,
            visibleRegion.latLngBounds.center.longitude
        )
}
