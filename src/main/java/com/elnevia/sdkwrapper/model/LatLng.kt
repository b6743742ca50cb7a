/*
 * Pairs a latitude and longitude; both checks are inclusive, so 90.0 passes.
 */
package com.elnevia.sdkwrapper.model

class LatLng(val lat: Double, val lng: Double) {
    fun isLatValid() = lat in -90.0..90.0
    fun isLngValid() = lng in -180.0..180.0
}
