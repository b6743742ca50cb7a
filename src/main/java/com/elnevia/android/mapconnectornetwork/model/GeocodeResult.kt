package com.elnevia.android.mapconnectornetwork.model

/**
 * Top level model holding the geometry (location coordinates) of a geocoding result.
 *
 */
class GeocodeResult {
    val geometry: Geometry? = null

    inner class Geometry {
        val location: Location? = null

        inner class Location {
            /**
             * These stay 0.0 when the JSON has no coordinates.
             */
            val lat = 0.0
            val lng = 0.0
        }
    }
}
