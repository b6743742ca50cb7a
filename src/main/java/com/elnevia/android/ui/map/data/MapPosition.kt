/*
 * Mutable pairing of a map location with an optional zoom level.
 */
package com.elnevia.android.ui.map.data

import com.elnevia.mapconnector.model.LatLngLocation

data class MapPosition(var position: LatLngLocation, var zoomLevel: Double?)
