/*
 * Declares how markers, ground overlays, polygons and polylines are created, updated and removed
 * on a map. Markers are addressed either by their configuration or by a String id. Overlays,
 * polygons and polylines are changed later through id-taking calls, and their create methods
 * return a String.
 */
package com.elnevia.mapconnector.provider

import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.model.LatLngLocationBounds
import com.elnevia.mapconnector.model.MarkerConfiguration
import com.elnevia.mapconnector.model.Overlay
import com.elnevia.mapconnector.model.PolygonConfiguration
import com.elnevia.mapconnector.model.PolylineConfiguration

interface MapObjectCreator {
    /**
     * mapWillChange and mapChanged are declared as a pair with no arguments, to be called before
     * and after a map change.
     */
    fun mapWillChange()
    fun mapChanged()
    fun createMarker(markerConfiguration: MarkerConfiguration)
    fun createMarkers(markers: List<MarkerConfiguration>)
    fun removeMarker(markerConfiguration: MarkerConfiguration)
    fun removeMarker(markerId: String)
    /**
     * Takes no argument, unlike the two removeMarker overloads above.
     */
    fun removeMarkers()
    fun hideMarker(markerId: String): Boolean
    fun updateMarkerIcon(markerConfiguration: MarkerConfiguration)
    fun updateMarkerPosition(id: String, latitude: Double, longitude: Double)
    fun updateMarkerVisibility(markerConfiguration: MarkerConfiguration, visibility: Boolean)
    /**
     * The result is nullable, so callers must handle null before passing an id to the overlay
     * updates.
     */
    fun createGroundOverlay(overlay: Overlay): String?
    fun updateOverlayVisibility(id: String, overlay: Overlay, visibility: Boolean)
    fun updateOverlayPosition(
        id: String,
        latLngLocationBounds: LatLngLocationBounds
    )

    fun updateOverlayImage(id: String, image: Int)
    fun createPolygon(polygonConfiguration: PolygonConfiguration): String
    /**
     * Color is passed as an Int with a separate Float alpha, the same split that
     * updatePolylineColor uses.
     */
    fun updatePolygonFillColor(id: String, color: Int, alpha: Float)
    fun updatePolygonStrokeColor(id: String, color: Int, alpha: Float)
    fun updatePolygonStrokeWidth(id: String, strokeWidth: Float)
    fun updatePolygonPoints(id: String, points: List<LatLngLocation>)
    fun removePolygon(polygonConfiguration: PolygonConfiguration)
    fun updatePolygonVisibility(
        polygonConfiguration: PolygonConfiguration,
        visibility: Boolean
    )

    /**
     * Only polyline points and color can be updated afterwards; no polyline removal or visibility
     * call is declared.
     */
    fun createPolyline(polylineLevel1Options: PolylineConfiguration): String
    fun updatePolylinePoints(id: String, points: List<LatLngLocation>)
    fun updatePolylineColor(id: String, color: Int, alpha: Float)
}
