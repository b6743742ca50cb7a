/*
 * Converts a LatLng to W3WCoordinates by passing lat and lng through without range checks.
 */
@file:JvmName("LatLngKt")

package com.elnevia.sdkwrapper.model

import com.elnevia.core.types.geometry.W3WCoordinates

fun LatLng.toW3WCoordinates(): W3WCoordinates {
    return W3WCoordinates(this.lat, this.lng)
}
