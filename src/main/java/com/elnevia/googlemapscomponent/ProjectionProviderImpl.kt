/*
 * Hands out a fresh MapProjectionWrapper on every read of projection, so each one reflects the
 * map's camera at that moment.
 */
package com.elnevia.googlemapscomponent

import com.google.android.gms.maps.GoogleMap
import com.elnevia.mapconnector.provider.ProjectionProvider
import com.elnevia.mapconnector.wrappers.MapProjection

internal class ProjectionProviderImpl(private val map: GoogleMap) : ProjectionProvider {
    override val projection: MapProjection get() = MapProjectionWrapper(map.projection)
}
