/*
 * Map changes, where each subclass fixes its Event kind and carries new coordinates or a zoom
 * level.
 */
package com.elnevia.android.ui.map.event

sealed class MapEvent(val event: Event) {
    class CurrentLocationChanged(val lat: Double, val lng: Double) :
        MapEvent(Event.LOCATION_CHANGED)

    class ZoomChanged(val zoomLevel: Double) : MapEvent(Event.ZOOM_CHANGED)
}
