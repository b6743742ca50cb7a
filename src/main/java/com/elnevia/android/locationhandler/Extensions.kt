/*
 * Small conversions between location types: Android and grid positions become map-connector or SDK
 * coordinate objects, and a distance from a map location to an SDK point is returned as text.
 */
package com.elnevia.android.locationhandler

import android.location.Location
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.sdkwrapper.W3wSdk
import kotlin.math.ceil

infix fun LatLngLocation.distanceInMetersTo(destination: com.elnevia.sdkwrapper.model.LatLng): String {
    val originLatLng = com.elnevia.sdkwrapper.model.LatLng(this.latitude, this.longitude)
    // The SDK distance is rounded up before truncation to Int, so 12.3 yields "13" and an exact
    // 12.0 stays "12".
    return ceil(W3wSdk.getInstance().getDistance(originLatLng, destination)).toInt().toString()
}

fun Location.toLatLngLocation(): LatLngLocation = LatLngLocation(this.latitude, this.longitude)

fun Position.toLatLngLocation(): LatLngLocation = LatLngLocation(this.latitude, this.longitude)

fun Position.toW3WCoordinates(): W3WCoordinates = W3WCoordinates(this.latitude, this.longitude)
