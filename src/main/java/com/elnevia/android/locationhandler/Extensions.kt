package com.elnevia.android.locationhandler

import android.location.Location
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.sdkwrapper.W3wSdk
import kotlin.math.ceil

infix fun LatLngLocation.distanceInMetersTo(destination: com.elnevia.sdkwrapper.model.LatLng): String {
    val cameraLatLng = com.elnevia.sdkwrapper.model.LatLng(this.latitude, this.longitude)
    // Rounds up to a whole number and returns text, so a distance of 12.1 gives "13".
    return ceil(W3wSdk.getInstance().getDistance(cameraLatLng, destination)).toInt().toString()
}

fun Location.toLatLngLocation(): LatLngLocation = LatLngLocation(this.latitude, this.longitude)
