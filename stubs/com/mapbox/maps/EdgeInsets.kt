// Stand-in for com.mapbox.maps.EdgeInsets of the Mapbox Maps SDK v10/11 (not served).
package com.mapbox.maps

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)
