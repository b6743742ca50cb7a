/*
 * Wraps a GoogleMap Projection snapshot behind MapProjection, converting between LatLngLocation
 * and float screen points.
 */
package com.elnevia.googlemapscomponent

import android.graphics.Point
import android.graphics.PointF
import com.google.android.gms.maps.Projection
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.wrappers.MapProjection
import com.elnevia.mapconnector.wrappers.MapVisibleRegion
import kotlin.math.roundToInt

internal class MapProjectionWrapper(private val projection: Projection) : MapProjection {

    override val visibleRegion: MapVisibleRegion get() =
        VisibleRegionWrapper(projection.visibleRegion)

    override fun toScreenLocation(latLng: LatLngLocation): PointF {
        return projection.toScreenLocation(GoogleLocationAdapter.convert(latLng)).let {
            PointF(it.x.toFloat(), it.y.toFloat())
        }
    }

    /**
     * Screen points are rounded to whole pixels first because the SDK takes integer pixels, e.g.
     * (10.5, 3.4) becomes Point(11, 3); toScreenLocation likewise returns whole-number floats.
     */
    override fun fromScreenLocation(point: PointF): LatLngLocation {
        return GoogleLocationAdapter.convert(
            projection.fromScreenLocation(Point(point.x.roundToInt(), point.y.roundToInt()))
        )
    }
}
