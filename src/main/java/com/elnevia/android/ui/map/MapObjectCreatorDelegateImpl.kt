/*
 * Adapts the grid-overlay data types (Polyline, Polygon, Overlay, MarkerInfo, Position,
 * PositionBounds, PatternInfo) into the map-connector configuration types and forwards each
 * request to the wrapped MapObjectCreator. It keeps no state of its own beyond that creator, so
 * each call builds fresh connector objects from its arguments. Shared private helpers
 * (transformPoints, transformPolygon and the convert overloads) do all the field mapping.
 * handleMarkersSnapshot ties the marker calls together by applying a snapshot as removals, then
 * icon updates, then one batch creation.
 */
package com.elnevia.android.ui.map

import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.model.LatLngLocationBounds
import com.elnevia.mapconnector.model.MarkerConfiguration
import com.elnevia.mapconnector.model.Pattern
import com.elnevia.mapconnector.model.PatternType
import com.elnevia.mapconnector.model.PolygonConfiguration
import com.elnevia.mapconnector.model.PolylineConfiguration
import com.elnevia.mapconnector.provider.MapObjectCreator
import com.elnevia.mapgridoverlay.data.MarkerInfo
import com.elnevia.mapgridoverlay.data.MarkersSnapshot
import com.elnevia.mapgridoverlay.data.Overlay
import com.elnevia.mapgridoverlay.data.PatternInfo
import com.elnevia.mapgridoverlay.data.PatternInfoType
import com.elnevia.mapgridoverlay.data.Polygon
import com.elnevia.mapgridoverlay.data.Polyline
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapgridoverlay.data.PositionBounds
import com.elnevia.mapgridoverlay.providers.MapObjectCreatorDelegate

class MapObjectCreatorDelegateImpl(private val mapObjectCreator: MapObjectCreator) :
    MapObjectCreatorDelegate {

    /**
     * The id the creator returns is passed back to the caller unchanged.
     */
    override fun createPolyline(polylineLevel1Options: Polyline): String {
        val latLngLocationList = transformPoints(polylineLevel1Options.points)

        // The arguments below read the incoming Polyline parameter, while the new local of the
        // same name holds the built configuration that is sent on.
        val polylineLevel1Options = PolylineConfiguration(
            polylineLevel1Options.id,
            polylineLevel1Options.color,
            polylineLevel1Options.alpha,
            polylineLevel1Options.width,
            polylineLevel1Options.geodesic,
            polylineLevel1Options.clickable,
            polylineLevel1Options.visible,
            convert(polylineLevel1Options.pattern),
            latLngLocationList,
            polylineLevel1Options.index
        )

        return mapObjectCreator.createPolyline(polylineLevel1Options)
    }

    /**
     * Copies each Position into a LatLngLocation in the same order, so [(51.5, -0.1), (48.8, 2.3)]
     * becomes two LatLngLocations with those values, and an empty list gives an empty list.
     */
    private fun transformPoints(points: List<Position>): List<LatLngLocation> =
        ArrayList<LatLngLocation>().apply {
            points.forEach { add(LatLngLocation(it.latitude, it.longitude)) }
        }

    override fun createPolygon(polygonConfiguration: Polygon): String =
        mapObjectCreator.createPolygon(transformPolygon(polygonConfiguration))

    /**
     * Removal and visibility updates also go through this, so the creator always receives a
     * PolygonConfiguration rebuilt from the current Polygon, not one kept from creation.
     */
    private fun transformPolygon(polygonConfiguration: Polygon): PolygonConfiguration {
        val latLngLocationList = transformPoints(polygonConfiguration.points)
        // The points are handed over as a mutable copy of the converted list.
        return PolygonConfiguration(
            polygonConfiguration.id,
            polygonConfiguration.fillColor,
            polygonConfiguration.strokeColor,
            polygonConfiguration.strokeWidth,
            polygonConfiguration.geodesic,
            polygonConfiguration.clickable,
            polygonConfiguration.visible,
            latLngLocationList.toMutableList(),
            polygonConfiguration.index
        )
    }

    /**
     * The result is the creator's nullable id, returned as is; a null positionFromBounds becomes
     * null bounds through the nullable convert overload.
     */
    override fun createGroundOverlay(overlay: Overlay): String? =
        mapObjectCreator.createGroundOverlay(
            com.elnevia.mapconnector.model.Overlay(
                overlay.id,
                overlay.image,
                LatLngLocation(
                    overlay.position.latitude,
                    overlay.position.longitude
                ), overlay.zoom,
                convert(overlay.positionFromBounds),
                overlay.visible,
                overlay.index
            )
        )

    override fun createMarker(markerConfiguration: MarkerInfo) {
        mapObjectCreator.createMarker(convert(markerConfiguration))
    }

    /**
     * All markers are converted first and then sent in one batch call instead of one createMarker
     * per item.
     */
    override fun createMarkers(markers: List<MarkerInfo>) {
        mapObjectCreator.createMarkers(markers.map { convert(it) })
    }

    override fun updateMarkerVisibility(markerConfiguration: MarkerInfo, visibility: Boolean) {
        mapObjectCreator.updateMarkerVisibility(convert(markerConfiguration), visibility)
    }

    override fun updateMarkerIcon(markerInfo: MarkerInfo) {
        mapObjectCreator.updateMarkerIcon(convert(markerInfo))
    }

    override fun updateMarkerPosition(markerId: String, latitude: Double, longitude: Double) {
        mapObjectCreator.updateMarkerPosition(markerId, latitude, longitude)
    }

    override fun removeMarker(markerConfiguration: MarkerInfo) {
        mapObjectCreator.removeMarker(convert(markerConfiguration))
    }

    override fun removeMarker(markerId: String) {
        mapObjectCreator.removeMarker(markerId)
    }

    override fun removeMarkers() {
        mapObjectCreator.removeMarkers()
    }

    override fun hideMarker(markerId: String): Boolean = mapObjectCreator.hideMarker(markerId)

    override fun removePolygon(polygonConfiguration: Polygon) {
        mapObjectCreator.removePolygon(transformPolygon(polygonConfiguration))
    }

    override fun updatePolygonVisibility(
        polygonConfiguration: Polygon,
        visibility: Boolean
    ) {
        mapObjectCreator.updatePolygonVisibility(
            transformPolygon(polygonConfiguration),
            visibility
        )
    }

    override fun updatePolygonPoints(id: String, points: List<Position>) {
        mapObjectCreator.updatePolygonPoints(id, transformPoints(points))
    }

    override fun updatePolygonFillColor(id: String, color: Int, alpha: Float) {
        mapObjectCreator.updatePolygonFillColor(id, color, alpha)
    }

    override fun updatePolygonStrokeColor(id: String, color: Int, alpha: Float) {
        mapObjectCreator.updatePolygonStrokeColor(id, color, alpha)
    }

    override fun updatePolygonStrokeWidth(id: String, strokeWidth: Float) {
        mapObjectCreator.updatePolygonStrokeWidth(id, strokeWidth)
    }

    override fun updatePolylinePoints(id: String, points: List<Position>) {
        mapObjectCreator.updatePolylinePoints(id, transformPoints(points))
    }

    override fun updatePolylineColor(id: String, color: Int, alpha: Float) {
        mapObjectCreator.updatePolylineColor(id, color, alpha)
    }

    override fun updateOverlayPosition(id: String, latLngLocationBounds: PositionBounds) {
        // The nullable convert returns null only for a null argument, and this argument is
        // non-null, so the non-null assertion holds.
        mapObjectCreator.updateOverlayPosition(id, convert(latLngLocationBounds)!!)
    }

    /**
     * The id argument is forwarded separately from overlay.id; the overlay is rebuilt the same way
     * as in createGroundOverlay.
     */
    override fun updateOverlayVisibility(id: String, overlay: Overlay, visibility: Boolean) {
        mapObjectCreator.updateOverlayVisibility(
            id, com.elnevia.mapconnector.model.Overlay(
                overlay.id,
                overlay.image,
                LatLngLocation(
                    overlay.position.latitude,
                    overlay.position.longitude
                ), overlay.zoom,
                convert(overlay.positionFromBounds),
                overlay.visible,
                overlay.index
            ), visibility
        )
    }

    override fun updateOverlayImage(id: String, image: Int) {
        mapObjectCreator.updateOverlayImage(id, image)
    }

    private fun convert(position: Position): LatLngLocation =
        LatLngLocation(position.latitude, position.longitude)

    private fun convert(positionBounds: PositionBounds?): LatLngLocationBounds? {
        positionBounds ?: return null
        return LatLngLocationBounds(
            convert(positionBounds.sw),
            convert(positionBounds.ne)
        )
    }

    /**
     * Keeps order and sizes; only DASH maps to DASH and every other PatternInfoType maps to GAP,
     * so [DASH 20, GAP 10] becomes [Pattern(20, DASH), Pattern(10, GAP)].
     */
    private fun convert(patternList: List<PatternInfo>): List<Pattern> {
        val patternListConverted = mutableListOf<Pattern>()
        patternList.forEach {
            patternListConverted.add(
                Pattern(
                    it.size,
                    if (it.type == PatternInfoType.DASH) PatternType.DASH else PatternType.GAP
                )
            )
        }
        return patternListConverted
    }

    /**
     * A null markerBitmap yields a null bitmap, and maxZoom is passed by name, so any constructor
     * parameters not listed keep their defaults.
     */
    private fun convert(markerInfo: MarkerInfo): MarkerConfiguration {
        return MarkerConfiguration(
            markerInfo.id,
            LatLngLocation(markerInfo.location.latitude, markerInfo.location.longitude),
            markerInfo.xAnchor,
            markerInfo.yAnchor,
            markerInfo.zIndex,
            markerInfo.markerBitmap?.bitmap,
            markerInfo.bitmapId,
            markerInfo.visible,
            markerInfo.title,
            markerInfo.tag,
            maxZoom = markerInfo.maxZoom
        )
    }

    /**
     * Removals run before icon updates and creation, each through this class's own overrides, so a
     * snapshot is applied in a fixed order and new markers are added last in a single batch.
     */
    override fun handleMarkersSnapshot(markersSnapshot: MarkersSnapshot) {
        markersSnapshot.markersToRemove.forEach {
            removeMarker(it)
        }
        markersSnapshot.markersToUpdate.forEach {
            updateMarkerIcon(it)
        }
        createMarkers(markersSnapshot.markersToDisplay)
    }
}
