/*
 * Converts a BoundingBox to the SDK's W3WRectangle by copying the lat and lng of sw, then ne, into
 * W3WCoordinates.
 */
package com.elnevia.sdkwrapper.model

import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WRectangle

fun BoundingBox.toW3WRectangle() : W3WRectangle{
    return W3WRectangle(W3WCoordinates(sw.lat, sw.lng), W3WCoordinates(ne.lat, ne.lng))
}
