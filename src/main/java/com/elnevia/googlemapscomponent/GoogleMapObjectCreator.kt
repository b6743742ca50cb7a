/*
 * Keeps Google Map polylines, polygons, ground overlays and markers in maps keyed by string ids,
 * so callers can create them and later update or remove them by id. Creating a polyline, polygon
 * or overlay returns a fresh random UUID at once, but the map object is only added later in a task
 * posted to the main looper. An update or removal posted after that task finds the entry, while
 * one that runs first finds nothing and does nothing. Marker methods skip the posting: they act on
 * the map on the calling thread and use the id from the caller's configuration.
 */
package com.elnevia.googlemapscomponent

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.elnevia.googlemapscomponent.GoogleLocationAdapter.Companion.convert
import com.elnevia.googlemapscomponent.GoogleLocationAdapter.Companion.update
import com.elnevia.googlemapscomponent.GoogleLocationAdapter.Companion.updateFill
import com.elnevia.googlemapscomponent.GoogleLocationAdapter.Companion.updateIcon
import com.elnevia.googlemapscomponent.GoogleLocationAdapter.Companion.updateStrokeColor
import com.elnevia.googlemapscomponent.GoogleLocationAdapter.Companion.updateStrokeWidth
import com.elnevia.googlemapscomponent.GoogleLocationAdapter.Companion.updateVisibility
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.model.LatLngLocationBounds
import com.elnevia.mapconnector.model.MarkerConfiguration
import com.elnevia.mapconnector.model.Overlay
import com.elnevia.mapconnector.model.PolygonConfiguration
import com.elnevia.mapconnector.model.PolylineConfiguration
import com.elnevia.mapconnector.provider.MapObjectCreator
import java.util.HashMap
import java.util.UUID

class GoogleMapObjectCreator(
        private val mGoogleMap: GoogleMap,
        private val screenDensity: Float
) : MapObjectCreator {
    /**
     * These three maps are only read and written inside tasks posted to the main looper, so their
     * accesses run one after another in posting order.
     */
    private val polygons: HashMap<String, Polygon> = HashMap()
    private val polylines: HashMap<String, Polyline> = HashMap()
    private val groundOverlays = HashMap<String, GroundOverlay>()
    /**
     * Unlike the other maps this one is public and is filled and cleared on whatever thread calls
     * the marker methods.
     */
    val markers = HashMap<String, Marker>()

    override fun createPolyline(polylineLevel1Options: PolylineConfiguration): String {
        // The id is returned before the posted task has added the polyline, so the caller holds a
        // valid key even while the map entry does not exist yet.
        val id = UUID.randomUUID().toString()
        runOnUiThread(Runnable {
            val polyline = mGoogleMap.addPolyline(convert(polylineLevel1Options, screenDensity))
            polylines[id] = polyline
        })
        return id
    }

    override fun createPolygon(polygonConfiguration: PolygonConfiguration): String {
        val polygonId = UUID.randomUUID().toString()
        runOnUiThread(Runnable {
            val polygon = mGoogleMap.addPolygon(convert(polygonConfiguration, screenDensity))
            polygons[polygonId] = polygon
        })
        return polygonId
    }

    override fun createGroundOverlay(overlay: Overlay): String {
        val groundOverlayId = UUID.randomUUID().toString()
        runOnUiThread(Runnable {
            val groundOverlay = mGoogleMap.addGroundOverlay(convert(overlay))
            // addGroundOverlay may return null; the id has already been returned, but nothing is
            // stored under it, so later overlay updates with that id do nothing.
            if (groundOverlay != null) {
                groundOverlays[groundOverlayId] = groundOverlay
            }
        })
        return groundOverlayId
    }

    /**
     * Markers are added in list order; if two configurations share an id, the later marker
     * replaces the earlier one in the map, and the earlier one stays drawn but can no longer be
     * reached by id.
     */
    override fun createMarkers(markers: List<MarkerConfiguration>) {
        for (marker in markers) {
            createMarker(marker)
        }
    }

    override fun createMarker(markerConfiguration: MarkerConfiguration) {
        // Runs directly on the calling thread rather than through runOnUiThread.
        val marker = mGoogleMap.addMarker(convert(markerConfiguration))
        if (marker != null) {
            marker.tag = markerConfiguration.tag
            markers[markerConfiguration.id] = marker
        }
    }

    override fun updateMarkerVisibility(markerConfiguration: MarkerConfiguration, visibility: Boolean) {
        val marker = markers[markerConfiguration.id]

        if (marker != null) {
            updateVisibility(visibility, marker)
        }

    }

    override fun updateMarkerIcon(markerConfiguration: MarkerConfiguration) {
        val marker = markers[markerConfiguration.id]
        // Icon, anchor, z-index and title are applied together only when a bitmap is present; with
        // a null bitmap nothing changes, not even the title.
        markerConfiguration.bitmap?.let {
            marker?.setIcon(BitmapDescriptorFactory.fromBitmap(it))
            marker?.setAnchor(markerConfiguration.xAnchor, markerConfiguration.yAnchor)
            marker?.zIndex = markerConfiguration.zIndex
            marker?.title = markerConfiguration.title
        }
    }

    override fun updateMarkerPosition(id: String, latitude: Double, longitude: Double) {
        // An unknown id makes the safe call skip the assignment.
        markers[id]?.position = LatLng(latitude, longitude)
    }

    override fun removeMarker(markerConfiguration: MarkerConfiguration) {
        removeMarker(markerConfiguration.id)
    }

    override fun removeMarker(markerId: String) {
        // The marker is taken off the map before its entry is dropped; for an unknown id both
        // steps do nothing.
        markers[markerId]?.remove()
        markers.remove(markerId)
    }

    override fun hideMarker(markerId: String): Boolean {
        val marker = markers[markerId]
        if (null != marker) {
            marker.isVisible = false
        }
        // Returns true whether or not a marker with this id was found.
        return true
    }

    override fun removeMarkers() {
        // Removing through the iterator lets entries be deleted while the map is walked, without a
        // ConcurrentModificationException.
        val iterator: MutableIterator<MutableMap.MutableEntry<String, Marker>> = markers.iterator()
        while (iterator.hasNext()) {
            val markerEntry: Map.Entry<String, Marker> = iterator.next()
            markerEntry.value.remove()
            iterator.remove()
        }
    }

    override fun removePolygon(polygonConfiguration: PolygonConfiguration) {
        runOnUiThread(Runnable {
            // Being posted, this lookup runs after any earlier posted createPolygon task has
            // stored the polygon.
            val polygon = polygons[polygonConfiguration.id]
            polygon?.remove()
        })
    }

    override fun updatePolygonPoints(id: String, points: List<LatLngLocation>) {
        runOnUiThread(Runnable {
            val polygon = polygons[id]

            // Assumes grid squares have more than 10 coordinates;
            // if the first coordinate equals the new first coordinate,
            // the update is skipped
            if (points.size > 10 && isPolygonTheSame(polygon, points)) {
                return@Runnable
            }

            // A null polygon, meaning an unknown id or a create task that has not run yet, skips
            // the update.
            polygon?.let {
                update(points, it)
            }
        })
    }

    /**
     * Compares only the first vertex, and by exact double equality. If the stored first point is
     * (1.0, 2.0) and a 12-point list also starts at (1.0, 2.0), it returns true and the caller
     * skips the update. A null polygon or an empty list on either side gives false.
     */
    private fun isPolygonTheSame(polygon: Polygon?, points: List<LatLngLocation>): Boolean {
        return polygon?.points?.let {
            if (it.isNotEmpty() && points.isNotEmpty()) {
                return it[0].latitude == points[0].latitude && it[0].longitude == points[0].longitude
            }
            return false
        } ?: false
    }

    override fun updatePolygonVisibility(polygonConfiguration: PolygonConfiguration, visibility: Boolean) {
        runOnUiThread(Runnable {
            val polygon = polygons[polygonConfiguration.id]
            if (polygon != null) {
                updateVisibility(visibility, polygon)
            }
        })
    }

    override fun updatePolygonFillColor(id: String, color: Int, alpha: Float) {
        runOnUiThread(Runnable {
            val polygon = polygons[id]
            if (polygon != null) {
                updateFill(color, alpha, polygon)
            }
        }
        )
    }

    override fun updatePolygonStrokeColor(id: String, color: Int, alpha: Float) {
        runOnUiThread(Runnable {
            val polygon = polygons[id]
            if (polygon != null) {
                updateStrokeColor(color, alpha, polygon)
            }
        }
        )
    }

    override fun updatePolygonStrokeWidth(id: String, strokeWidth: Float) {
        runOnUiThread(Runnable {
            val polygon = polygons[id]
            if (polygon != null) {
                // The width is multiplied by screenDensity, so 2.0 at density 3.0 is applied as
                // 6.0.
                updateStrokeWidth(strokeWidth * screenDensity, polygon)
            }
        }
        )
    }

    /**
     * Both map-change callbacks are empty, so the stored objects stay as they are across map
     * changes.
     */
    override fun mapChanged() {}

    override fun mapWillChange() {}

    override fun updatePolylineColor(id: String, color: Int, alpha: Float) {
        runOnUiThread(Runnable {
            polylines[id]?.let {
                // Passes the color and alpha together to the adapter; an unknown id does nothing.
                update(color, alpha, it)
            }
        }
        )
    }

    override fun updatePolylinePoints(id: String, points: List<LatLngLocation>) {
        runOnUiThread(Runnable {
            polylines[id]?.let {
                update(points, it)
            }
        }
        )
    }

    override fun updateOverlayPosition(id: String, latLngLocationBounds: LatLngLocationBounds) {
        runOnUiThread(Runnable {
            val overlay = groundOverlays[id]
            overlay?.let {
                // Replaces the overlay's position with the new bounds when the id is known.
                update(latLngLocationBounds, it)
            }
        }
        )
    }


    override fun updateOverlayVisibility(id: String, overlay: Overlay, visibility: Boolean) {
        runOnUiThread(Runnable {
            val groundOverlay = groundOverlays[id]
            groundOverlay?.let {
                updateVisibility(visibility, it)
            }
        }
        )
    }

    override fun updateOverlayImage(id: String, image: Int) {
        runOnUiThread(Runnable {
            val groundOverlay = groundOverlays[id]
            groundOverlay?.let {
                // The image value is handed to the adapter's updateIcon unchanged.
                updateIcon(image, it)
            }
        }
        )
    }

    /**
     * Builds a Handler on the main looper for each call and posts to it, so the task always runs
     * later, even when the caller is already on the main thread. Tasks posted this way run in the
     * order they were posted.
     */
    private fun runOnUiThread(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }
}
