// Stand-in for com.mapbox.maps.CameraState of the Mapbox Maps SDK v10/11 (com.mapbox.maps:android),
// which the registry does not serve. Holds the camera values it is built with.
package com.mapbox.maps

import com.mapbox.geojson.Point

class CameraState(
    val center: Point,
    val padding: EdgeInsets,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double
)
