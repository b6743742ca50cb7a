package com.elnevia.mapbox

/**
 * Provides Mapbox Style URLs.
 */
@Suppress("unused", "unused")
object Styles {
    /**
     * Mapbox Streets style.
     */
    const val STYLE_STREETS = "mapbox://styles/mapbox/streets-v11"

    /**
     * Mapbox Satellite Streets style.
     */
    const val STYLE_SATELLITE_STREETS = "mapbox://styles/mapbox/satellite-streets-v11"
}
