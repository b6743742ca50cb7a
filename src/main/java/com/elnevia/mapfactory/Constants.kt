/*
 * Defines compile-time display names for the map SDKs, equal to the mapName strings in MapSdkType.
 */
package com.elnevia.mapfactory

object Constants {
    const val GOOGLE_MAPS_NAME = "Google Maps"
    const val MAPBOX_NAME = "Mapbox (BETA)"
    const val AUTONAVI_MAPS_MAME = "Autonavi"
}
