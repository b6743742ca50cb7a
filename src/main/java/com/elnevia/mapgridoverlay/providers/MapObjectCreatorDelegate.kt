package com.elnevia.mapgridoverlay.providers

import com.elnevia.mapgridoverlay.data.MarkerInfo
import com.elnevia.mapgridoverlay.data.MarkersSnapshot
import com.elnevia.mapgridoverlay.data.Overlay
import com.elnevia.mapgridoverlay.data.Polygon
import com.elnevia.mapgridoverlay.data.Polyline
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapgridoverlay.data.PositionBounds

/**
 * MapObjectCreatorDelegate is a centralized abstraction responsible for handling
 * map object creation, updates, and manipulation across map rendering services.
 * This interface separates the map provider-specific code from the rest of the
 * application, providing a consistent API to manage overlays, polygons, polylines,
 * markers, and other objects on the map.
 *
 * ### Key Responsibilities:
 * - Handle creation, update, and removal of map objects like markers, polygons, overlays, and polylines.
 * - Abstract interactions with map services in a unified API.
 * - Provide users the ability to update object visibility, styling, and positions.
 *
 */
interface MapObjectCreatorDelegate {

    /**
     * Creates a new polygon based on the given configuration.
     * @param polygonConfiguration Configuration options for the polygon.
     * @return ID of the created polygon.
     */
    fun createPolygon(polygonConfiguration: Polygon): String

    /**
     * Removes an existing polygon.
     * @param polygonConfiguration Polygon configuration.
     */
    fun removePolygon(polygonConfiguration: Polygon)

    /**
     * Creates a new polyline based on the given configuration.
     * @param polylineLevel1Options Configuration options for the polyline.
     * @return ID of the created polyline.
     */
    fun createPolyline(polylineLevel1Options: Polyline): String

    /**
     * Updates the color of an existing polyline.
     * @param id ID of the polyline.
     * @param color Color to set.
     * @param alpha Alpha value to apply.
     */
    fun updatePolylineColor(id: String, color: Int, alpha: Float)

    /**
     * Updates the fill color of an existing polygon.
     * @param id ID of the polygon.
     * @param color Fill color for the polygon.
     * @param alpha Polygon Alpha
     */
    fun updatePolygonFillColor(id: String, color: Int, alpha: Float)

    /**
     * Updates the stroke color and alpha of an existing polygon.
     * @param id ID of the polygon.
     * @param color Color to set.
     * @param alpha Alpha value to apply.
     */
    fun updatePolygonStrokeColor(id: String, color: Int, alpha: Float)

    /**
     * Updates the stroke of an existing polygon.
     * @param id ID of the polygon.
     * @param strokeWidth stroke width to set.
     */
    fun updatePolygonStrokeWidth(id: String, strokeWidth: Float)

    /**
     * Updates the points of an existing polyline.
     * @param id ID of the polyline.
     * @param points List of points defining the polyline path.
     */
    fun updatePolylinePoints(id: String, points: List<Position>)

    /**
     * Updates the points of an existing polygon.
     * @param id ID of the polygon.
     * @param points List of points defining the polygon outline.
     */
    fun updatePolygonPoints(id: String, points: List<Position>)

    /**
     * Creates a ground overlay on the map.
     * @param overlay Configuration options for the ground overlay.
     * @return ID of the created ground overlay.
     */
    fun createGroundOverlay(overlay: Overlay): String?

    /**
     * Updates the position of a ground overlay.
     * @param id ID of the overlay.
     * @param latLngLocationBounds Geographic bounds for the overlay.
     */
    fun updateOverlayPosition(
        id: String,
        latLngLocationBounds: PositionBounds
    )

    /**
     * Updates the image resource of a ground overlay.
     * @param id ID of the overlay.
     * @param image Resource ID for the new image.
     */
    fun updateOverlayImage(
        id: String,
        image: Int
    )

    /**
     * Updates the visibility of a ground overlay.
     * @param id ID of the overlay.
     * @param overlay Configuration of the overlay.
     * @param visibility Visibility state.
     */
    fun updateOverlayVisibility(
        id: String,
        overlay: Overlay,
        visibility: Boolean
    )

    /**
     * Creates a new marker based on the given configuration.
     * @param markerConfiguration Configuration options for the marker.
     */
    fun createMarker(markerConfiguration: MarkerInfo)

    /**
     * Creates a list of markers based on the provided configurations.
     * @param markers List of marker configurations.
     */
    fun createMarkers(markers: List<MarkerInfo>)

    /**
     * Updates the icon of an existing marker.
     * @param markerInfo Configuration options for the marker.
     */
    fun updateMarkerIcon(markerInfo: MarkerInfo)

    /**
     * Updates the position of an existing marker.
     * @param markerId ID of the marker.
     * @param latitude Latitude of the marker.
     * @param longitude Longitude of the marker.
     */
    fun updateMarkerPosition(markerId: String, latitude: Double, longitude: Double)

    /**
     * Removes an existing marker.
     * @param markerConfiguration Configuration options for the marker.
     */
    fun removeMarker(markerConfiguration: MarkerInfo)

    /**
     * Removes a marker by its ID.
     * @param markerId ID of the marker.
     */
    fun removeMarker(markerId: String)

    /**
     * Removes all existing markers.
     */
    fun removeMarkers()

    /**
     * Updates the visibility of an existing marker.
     * @param markerConfiguration Configuration options for the marker.
     * @param visibility Visibility state.
     */
    fun updateMarkerVisibility(
        markerConfiguration: MarkerInfo,
        visibility: Boolean
    )

    /**
     * Hides a marker by its ID.
     * @param markerId ID of the marker.
     */
    fun hideMarker(markerId: String): Boolean

    /**
     * Updates the visibility of an existing polygon.
     * @param polygonConfiguration Polygon configuration.
     * @param visibility Visibility state.
     */
    fun updatePolygonVisibility(
        polygonConfiguration: Polygon,
        visibility: Boolean
    )

    /**
     * Handles a snapshot of all markers currently on the map,
     * enabling state updates or consistency checks.
     * @param markersSnapshot Snapshot object containing marker data.
     */
    fun handleMarkersSnapshot(markersSnapshot: MarkersSnapshot)
}
