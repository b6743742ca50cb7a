/*
 * Receives the MapWrapper once the map is ready for use.
 */
package com.elnevia.mapconnector.callbacks

import com.elnevia.mapconnector.wrappers.MapWrapper

interface MapReadyCallback {
    fun onMapReady(map: MapWrapper)
}
