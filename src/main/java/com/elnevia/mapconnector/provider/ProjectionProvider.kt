/*
 * Exposes the map's current MapProjection for converting between screen points and coordinates.
 */
package com.elnevia.mapconnector.provider

import com.elnevia.mapconnector.wrappers.MapProjection

interface ProjectionProvider {
    val projection: MapProjection
}
