package com.elnevia.android.ui.map.viewmodel

import com.elnevia.mapconnector.model.LatLngLocation

/**
 * Object representing the state of the MapFragment.
 */
data class MapFragmentState(
    var position: LatLngLocation = LatLngLocation(0.0, 0.0),
    var defaultPosition: LatLngLocation = LatLngLocation(0.0, 0.0),
    var zoomLevel: Double = 20.0,
    var mapLanguage: String,
    var lastUserLocation: LatLngLocation? = null,
    var pinPosition: LatLngLocation? = null,
    var isPinLocked: Boolean = false,
    var threeWordAddress: String? = null,
    var lastKnownMiddleOfTheSquare: LatLngLocation? = null
)
