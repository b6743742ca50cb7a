/*
 * Adapts a Google Maps VisibleRegion to MapVisibleRegion. The four corners are converted once at
 * construction and then served from fields, while contains and center read the wrapped region's
 * latLngBounds on each call.
 */
package com.elnevia.googlemapscomponent

import com.google.android.gms.maps.model.VisibleRegion
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.wrappers.MapVisibleRegion

class VisibleRegionWrapper(
    private val visibleRegion: VisibleRegion,
) : MapVisibleRegion {

    private val localNearLeft: LatLngLocation
    private val localNearRight: LatLngLocation
    private val localFarLeft: LatLngLocation
    private val localFarRight: LatLngLocation

    /**
     * Conversion happens here once, so the corner getters return the same converted objects on
     * every read.
     */
    init {
        localNearLeft = GoogleLocationAdapter.convert(visibleRegion.nearLeft)
        localNearRight = GoogleLocationAdapter.convert(visibleRegion.nearRight)
        localFarLeft = GoogleLocationAdapter.convert(visibleRegion.farLeft)
        localFarRight = GoogleLocationAdapter.convert(visibleRegion.farRight)
    }

    override val nearLeft: LatLngLocation
        get() = localNearLeft

    override val nearRight: LatLngLocation
        get() = localNearRight

    override val farLeft: LatLngLocation
        get() = localFarLeft

    override val farRight: LatLngLocation
        get() = localFarRight

    /**
     * The query point is converted to the Google type and tested against latLngBounds, the box
     * around the four corners, not against the exact corner quadrilateral.
     */
    override fun contains(location: LatLngLocation): Boolean {
        return visibleRegion.latLngBounds.contains(GoogleLocationAdapter.convert(location))
    }

    override fun center(): LatLngLocation {
        visibleRegion.latLngBounds.center.run {
            return LatLngLocation(
                latitude,
                longitude
            )
        }
    }
}
