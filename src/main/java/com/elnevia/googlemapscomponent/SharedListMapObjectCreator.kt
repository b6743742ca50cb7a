/*
 * Creates and edits Google Maps polylines, polygons, ground overlays and markers for the
 * MapObjectCreator interface, keeping each live map object in a hash map under a random UUID
 * string. Each create method picks the identifier, posts the map call to the main looper and
 * returns the identifier at once, so the object exists only after that posted work runs. Most
 * update and remove calls look the identifier up inside their own posted work. Because posts to
 * one looper run in posting order, a call made after a create finds its object, while an unknown
 * identifier is silently ignored.
 */
package com.elnevia.googlemapscomponent

import android.graphics.Bitmap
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
import java.util.UUID

/**
 * screenDensity scales stroke widths given by callers, and is passed to convert for polylines and
 * polygons.
 */
class SharedListMapObjectCreator(
    private val mGoogleMap: GoogleMap,
    private val screenDensity: Float
) : MapObjectCreator {
    /**
     * These three maps are keyed by the identifiers the create methods return, and every read and
     * write of them happens inside runOnUiThread.
     */
    private val polygons = HashMap<String, Polygon>()
    private val polylines = HashMap<String, Polyline>()
    private val groundOverlays = HashMap<String, GroundOverlay>()

    /**
     * Public, and read directly by updateMarkerPosition on the caller's thread as well as by
     * posted work.
     */
    val markers = HashMap<String, Marker>()

    override fun createPolyline(polylineLevel1Options: PolylineConfiguration): String {
        val identifier = UUID.randomUUID().toString()
        runOnUiThread {
            polylines[identifier] =
                mGoogleMap.addPolyline(convert(polylineLevel1Options, screenDensity))
        }
        // The identifier is returned before the posted runnable has stored the polyline, so
        // polylines has no entry for it yet. Later calls routed through runOnUiThread are queued
        // behind this one and will find it.
        return identifier
    }


    override fun createPolygon(polygonConfiguration: PolygonConfiguration): String {
        val identifier = UUID.randomUUID().toString()
        runOnUiThread {
            polygons[identifier] =
                mGoogleMap.addPolygon(convert(polygonConfiguration, screenDensity))

        }
        return identifier
    }

    override fun createGroundOverlay(overlay: Overlay): String {
        val identifier = UUID.randomUUID().toString()
        runOnUiThread {
            groundOverlays[identifier] =
                mGoogleMap.addGroundOverlay(convert(overlay))
        }
        return identifier
    }


    override fun createMarker(markerConfiguration: com.elnevia.mapconnector.model.MarkerConfiguration): String {
        val identifier = UUID.randomUUID().toString()
        runOnUiThread {
            // The configuration's tag is copied onto the Google marker so it travels with the
            // marker object.
            mGoogleMap.addMarker(convert(markerConfiguration)).apply {
                tag = markerConfiguration.tag
                markers[identifier] = this
            }
        }
        return identifier
    }


    override fun updateMarkerVisibility(markerConfiguration: com.elnevia.mapconnector.model.MarkerConfiguration, visibility: Boolean) {
        runOnUiThread {
            markers[markerConfiguration.id]?.apply {
                updateVisibility(visibility, this)
            }
        }
    }

    override fun updateMarkerIcon(
        id:String,
        title:String,
        xAnchor: Float,
        yAnchor: Float,
        state:Int,
        icon: Bitmap?,
    ) {
        runOnUiThread {
            markers[id]?.apply {
                // This overload leaves the marker's zIndex unchanged; the overload below also sets
                // it.
                setIcon(BitmapDescriptorFactory.fromBitmap(icon))
                setAnchor(
                    xAnchor,
                    yAnchor
                )
                this.title=title
            }
        }
    }

    override fun updateMarkerIcon(
        id:String,
        title:String,
        xAnchor: Float,
        yAnchor: Float,
        zAnchor:Float,
        state:Int,
        icon: Bitmap?
    ) {
        runOnUiThread {
            markers[id]?.apply{
                setIcon(BitmapDescriptorFactory.fromBitmap(icon))
                setAnchor(
                    xAnchor,
                    yAnchor
                )
                this.title=title
                // The zAnchor argument sets the marker's draw order among overlapping markers.
                this.zIndex=zAnchor
            }
        }
    }

    override fun updateMarkerPosition(
        id: String,
        latitude: Double,
        longitude: Double
    ) {
        // Runs at once on the calling thread. A marker whose createMarker runnable is still queued
        // is not in the map yet, so this call then does nothing.
        markers[id]?.apply {
            this.position = LatLng(latitude, longitude)
        }
    }



    override fun removeMarker(markerConfiguration: com.elnevia.mapconnector.model.MarkerConfiguration) {
        runOnUiThread {
            // The marker is taken off the map before its entry is dropped. A missing id finds
            // nothing, and the remove after it changes nothing.
            markers[markerConfiguration.id]?.apply { remove() }
            markers.remove(markerConfiguration.id)
        }
    }

    override fun removeMarker(markerId: String?) {
        runOnUiThread {
            // A null or unknown markerId finds no marker, so both steps do nothing.
            markers[markerId]?.apply { remove() }
            markers.remove(markerId)
        }
    }


    override fun removeMarkers() {
        runOnUiThread {
            // The entries are removed through the iterator itself, which lets the map shrink
            // during the loop without a concurrent modification error. Each marker is taken off
            // the map first.
            with(markers.iterator()){
                forEach {
                    it.value.remove()
                    remove()
                }
            }
        }
    }

    override fun removePolygon(polygonConfiguration: PolygonConfiguration) {
        runOnUiThread {
            polygons[polygonConfiguration.id]?.apply { remove() }
        }
    }

    override fun updatePolygonPoints(
        id: String,
        points: List<LatLngLocation>
    ) {
        runOnUiThread {
            val pol = polygons[id]
            //for polygons with many points, skip the update when the first point is unchanged
            if (points.size > 10 && pol.isPolygonTheSame(points)) return@runOnUiThread
            pol?.let { update(points, it) }
        }
    }

    // compares only the first point of the polygon with the first of the given points
    private fun Polygon?.isPolygonTheSame(points: List<LatLngLocation>): Boolean {
        // This is null when no polygon has that id; the check then returns false, and the let on
        // the next step does nothing.
        val currentPoints = this?.points
        if (currentPoints != null && points.isNotEmpty()) {
            val first = currentPoints[0]
            if (first.latitude == points[0].latitude && first.longitude == points[0].longitude) {
                return true
            }
        }
        return false
    }


    override fun updatePolygonVisibility(
        polygonConfiguration: PolygonConfiguration,
        visibility: Boolean
    ) {
        runOnUiThread {
            polygons[polygonConfiguration.id]?.let { updateVisibility(visibility, it) }
        }
    }

    override fun updatePolygonFillColor(
        id: String,
        color: Int,
        alpha: Float
    ) {
        runOnUiThread {
            polygons[id]?.let { updateFill(color, alpha, it) }
        }
    }

    override fun updatePolygonStrokeColor(
        id: String,
        color: Int,
        alpha: Float
    ) {
        runOnUiThread {
            polygons[id]?.let { updateStrokeColor(color, alpha, it) }
        }
    }

    override fun updatePolygonStrokeWidth(id: String, strokeWidth: Float) {
        runOnUiThread {
            // The width is scaled by density. For example, 2f at a density of 3.0 becomes 6f
            // before it is applied.
            polygons[id]?.let { updateStrokeWidth(strokeWidth * screenDensity, it) }
        }
    }

    override fun updatePolylineColor(
        id: String,
        color: Int,
        alpha: Float
    ) {
        runOnUiThread {
            polylines[id]?.let { update(color, alpha, it) }
        }
    }

    override fun updatePolylinePoints(
        id: String,
        points: List<LatLngLocation>
    ) {
        runOnUiThread {

            polylines[id]?.let { update(points, it) }
        }
    }

    override fun updateOverlayPosition(id: String, latLngLocationBounds: LatLngLocationBounds) {
        runOnUiThread {

            groundOverlays[id]?.let { update(latLngLocationBounds, it) }
        }
    }

    override fun updateOverlayVisibility(
        id: String,
        overlay: Overlay,
        visibility: Boolean
    ) {
        runOnUiThread {
            groundOverlays[id]?.let { updateVisibility(visibility, it) }
        }
    }

    override fun updateOverlayImage(id: String, image: Int) {
        runOnUiThread {
            groundOverlays[id]?.let { updateIcon(image, it) }
        }
    }

    override fun mapWillChange() {

    }

    override fun mapChanged() {

    }

    private fun runOnUiThread(runnable: Runnable) {
        // post always queues the runnable at the end of the main thread's queue, even when called
        // from the main thread. That keeps every posted call in the order it was made.
        val h = Handler(Looper.getMainLooper())
        h.post(runnable)
    }


}
