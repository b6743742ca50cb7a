/*
 * Translates between the mapconnector model types and the Google Maps SDK types, and applies
 * configuration changes to shapes already on the map. The model types are locations, bounds, and
 * marker, polygon, polyline and overlay configurations. Everything lives in the companion object
 * as stateless functions, except for a process-wide cache of marker icon descriptors keyed by
 * bitmapId. In the convert functions, widths and pattern lengths are multiplied by the given
 * screen density. Separate alpha fractions from 0 to 1 are folded into colors as a 0–255 channel.
 * The update functions mutate the given map object in place, and the color and width ones write
 * only when the value differs.
 */
package com.elnevia.googlemapscomponent

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.elnevia.mapconnector.chinashift.ChinaCoordinateUtil
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.model.LatLngLocationBounds
import com.elnevia.mapconnector.model.MarkerConfiguration
import com.elnevia.mapconnector.model.Overlay
import com.elnevia.mapconnector.model.Pattern
import com.elnevia.mapconnector.model.PatternType
import com.elnevia.mapconnector.model.PolygonConfiguration
import com.elnevia.mapconnector.model.PolylineConfiguration

import java.util.concurrent.ConcurrentHashMap

internal class GoogleLocationAdapter {
    companion object {
        /**
         * Scales an alpha fraction to a color channel: (alpha * 255).toInt() truncates, so 0.5
         * gives 127 and 1.0 gives 255.
         */
        private const val FULL_OPACITY = 255
        /**
         * Shared by every marker conversion for the life of the process and keyed by
         * MarkerConfiguration.bitmapId; nothing here removes entries.
         */
        private val bitmapDescriptorsCache: ConcurrentHashMap<String, BitmapDescriptor> = ConcurrentHashMap()

        fun convert(location: LatLngLocation): LatLng {
            return smartConvert(location, true)
        }

        private fun smartConvert(location: LatLngLocation, isInChina: Boolean): LatLng {
            return LatLng(location.latitude, location.longitude)
        }

        fun convert(location: LatLng): LatLngLocation {
            return LatLngLocation(location.latitude, location.longitude)
        }

        /**
         * Stroke and fill colors pass through with their own alpha. Only the stroke width is
         * scaled, so a width of 2 at density 3.0 becomes 6 pixels.
         */
        fun convert(polygonConfiguration: PolygonConfiguration, screenDensity: Float): PolygonOptions {
            return PolygonOptions()
                .addAll(convert(polygonConfiguration.points))
                .clickable(polygonConfiguration.clickable)
                .geodesic(polygonConfiguration.geodesic)
                .zIndex(polygonConfiguration.index.toFloat())
                .strokeColor(polygonConfiguration.strokeColor)
                .strokeWidth(polygonConfiguration.strokeWidth * screenDensity)
                .fillColor(polygonConfiguration.fillColor)
        }

        fun convert(polylineConfiguration: PolylineConfiguration, screenDensity: Float): PolylineOptions {
            // The configuration's alpha replaces the color's own alpha channel, so color
            // 0xFF00FF00 with alpha 0.5 becomes 0x7F00FF00.
            val color = Color.argb(
                (polylineConfiguration.alpha * FULL_OPACITY).toInt(),
                Color.red(polylineConfiguration.color),
                Color.green(polylineConfiguration.color),
                Color.blue(polylineConfiguration.color)
            )

            // An empty pattern list yields null, which leaves the line solid. The width and the
            // dash and gap lengths get the same density factor.
            return PolylineOptions()
                .pattern(convertPattern(polylineConfiguration.pattern, screenDensity))
                .clickable(polylineConfiguration.clickable)
                .geodesic(polylineConfiguration.geodesic)
                .zIndex(polylineConfiguration.index.toFloat())
                .color(color)
                .width(polylineConfiguration.width * screenDensity)
        }

        fun convert(overlay: Overlay): GroundOverlayOptions {
            val image = BitmapDescriptorFactory.fromResource(overlay.image)

            val groundOverlay = GroundOverlayOptions()
                .image(image)
                .zIndex(overlay.index.toFloat())
                .visible(true)

            // Bounds take precedence over position and zoom, and the !! holds because convert
            // returns null only for null bounds. The overlay is created visible whatever
            // overlay.visible says.
            if (overlay.positionFromBounds != null) {
                groundOverlay.positionFromBounds(convert(overlay.positionFromBounds)!!)
            } else {
                groundOverlay.position(convert(overlay.position), overlay.zoom)
            }

            return groundOverlay
        }

        /**
         * An item whose type is neither DASH nor GAP adds nothing, so a non-empty input can still
         * give an empty, non-null list.
         */
        private fun convertPattern(patternList: List<Pattern>, screenDensity: Float): List<PatternItem>? {
            if (patternList.isEmpty()) return null
            val pattern = mutableListOf<PatternItem>()
            for (item in patternList) {
                if (item.type == PatternType.DASH) {
                    pattern.add(Dash(item.size * screenDensity))
                }

                if (item.type == PatternType.GAP) {
                    pattern.add(Gap(item.size * screenDensity))
                }
            }

            return pattern
        }

        fun update(latLngLocationBounds: LatLngLocationBounds, groundOverlay: GroundOverlay) {
            groundOverlay.setPositionFromBounds(convert(latLngLocationBounds)!!)
        }

        fun update(overlay: Overlay, groundOverlay: GroundOverlay) {
            groundOverlay.setImage(BitmapDescriptorFactory.fromResource(overlay.image))
            groundOverlay.position = convert(overlay.position)
            groundOverlay.isVisible = overlay.visible
            groundOverlay.zIndex = overlay.index.toFloat()

            // Bounds are applied after the position, so when present they override the position
            // set just above.
            if (overlay.positionFromBounds != null) {
                groundOverlay.setPositionFromBounds(convert(overlay.positionFromBounds)!!)
            }
        }

        /**
         * Sets every field except the position. The icon is built from the bitmap each time,
         * bypassing the descriptor cache, and a null bitmap throws.
         */
        fun update(markerConfiguration: MarkerConfiguration, marker: Marker) {
            marker.tag = markerConfiguration.tag
            marker.title = markerConfiguration.title
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerConfiguration.bitmap!!))
            marker.isVisible = markerConfiguration.visible
            marker.setAnchor(markerConfiguration.xAnchor, markerConfiguration.yAnchor)
            marker.zIndex = markerConfiguration.zIndex
        }

        fun updateVisibility(visibility: Boolean, marker: Marker) {
            marker.isVisible = visibility
        }

        fun updateVisibility(visibility: Boolean, groundOverlay: GroundOverlay) {
            groundOverlay.isVisible = visibility
        }

        fun updateVisibility(visibility: Boolean, polygon: Polygon) {
            polygon.isVisible = visibility
        }

        /**
         * image is a drawable resource id, read the same way as in convert(Overlay).
         */
        fun updateIcon(image: Int, groundOverlay: GroundOverlay) {
            groundOverlay.setImage(BitmapDescriptorFactory.fromResource(image))
        }

        private fun bitmapFromVector(vectorDrawable: Drawable): BitmapDescriptor {
            vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
            val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val bitmapCanvas = Canvas(bitmap)
            vectorDrawable.draw(bitmapCanvas)
            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }

        /**
         * Writes only when the combined ARGB value changes, so repeating the same color and alpha
         * leaves the polyline untouched.
         */
        fun update(color: Int, alpha: Float, polyline: Polyline) {
            val newColor = Color.argb(
                (alpha * FULL_OPACITY).toInt(),
                Color.red(color),
                Color.green(color),
                Color.blue(color),
            )
            if (polyline.color != newColor) {
                polyline.color = newColor
            }
        }

        /**
         * Same alpha folding and change check as update(color, alpha, polyline), applied to the
         * polygon outline.
         */
        fun updateStrokeColor(color: Int, alpha: Float, polygon: Polygon) {
            val newColor = Color.argb(
                (alpha * FULL_OPACITY).toInt(),
                Color.red(color),
                Color.green(color),
                Color.blue(color),
            )
            if (polygon.strokeColor != newColor) {
                polygon.strokeColor = newColor
            }
        }

        /**
         * The width is set as given, with no density factor, and only when it differs from the
         * current one.
         */
        fun updateStrokeWidth(newWidth: Float, polygon: Polygon) {
            if (polygon.strokeWidth != newWidth) {
                polygon.strokeWidth = newWidth
            }
        }

        /**
         * Same alpha folding and change check as the stroke color, applied to the polygon
         * interior.
         */
        fun updateFill(color: Int, alpha: Float, polygon: Polygon) {
            val newColor = Color.argb(
                (alpha * FULL_OPACITY).toInt(),
                Color.red(color),
                Color.green(color),
                Color.blue(color),
            )
            if (polygon.fillColor != newColor) {
                polygon.fillColor = newColor
            }
        }

        /**
         * Replaces the whole point list with a freshly converted one rather than editing points in
         * place.
         */
        fun update(points: List<LatLngLocation>, polyline: Polyline) {
            polyline.points = convert(points)
        }

        fun update(points: List<LatLngLocation>, polygon: Polygon) {
            polygon.points = convert(points)
        }

        /**
         * The Maps LatLngBounds constructor throws IllegalArgumentException when the southwest
         * latitude exceeds the northeast latitude, so sw must lie south of ne.
         */
        fun convert(locationBounds: LatLngLocationBounds?): LatLngBounds? {
            if (locationBounds == null) return null
            return LatLngBounds(convert(locationBounds.sw), convert(locationBounds.ne))
        }

        fun convert(locationBounds: LatLngBounds): LatLngLocationBounds {
            return LatLngLocationBounds(
                convert(locationBounds.southwest),
                convert(locationBounds.northeast),
            )
        }

        /**
         * Overwrites originalList in place for each of its own indices and returns that same
         * instance, so locationList must be at least as long. For example, two existing points and
         * three locations replace the first two points and ignore the third location, while fewer
         * locations throw IndexOutOfBoundsException.
         */
        fun convert(locationList: List<LatLngLocation>, originalList: MutableList<LatLng>): MutableList<LatLng> {
            var index = 0
            while (index < originalList.size) {
                originalList[index] = convert(locationList[index])
                index++
            }

            return originalList
        }

        /**
         * Keeps the input order, one LatLng per location; an empty input gives an empty list.
         */
        fun convert(locationList: List<LatLngLocation>): List<LatLng> {
            val points = MutableList(0) { LatLng(0.0, 0.0) }
            if (locationList.isNotEmpty()) {
                val firstChina = ChinaCoordinateUtil.isInChina(locationList[0].latitude, locationList[0].longitude)
                val lastChina = ChinaCoordinateUtil.isInChina(locationList[locationList.size - 1].latitude, locationList[locationList.size - 1].longitude)
                val isConvert = (firstChina && lastChina)
                for (location in locationList) {
                    points.add(smartConvert(location, isConvert))
                }
            }
            return points
        }

        /**
         * Unlike update(MarkerConfiguration, Marker), tag and visible are not set here. The icon
         * comes from the cache whenever bitmapId is set.
         */
        fun convert(markerConfiguration: MarkerConfiguration): MarkerOptions {
            return MarkerOptions()
                .position(convert(markerConfiguration.location))
                .anchor(markerConfiguration.xAnchor, markerConfiguration.yAnchor)
                .title(markerConfiguration.title)
                .zIndex(markerConfiguration.zIndex)
                .icon(getBitmapDescriptor(markerConfiguration))
        }

        /**
         * A marker without a bitmapId is not cached, so it gets a descriptor of its own bitmap.
         */
        private fun getBitmapDescriptor(markerConfiguration: MarkerConfiguration): BitmapDescriptor {
            val descriptorKey = markerConfiguration.bitmapId
                ?: return BitmapDescriptorFactory.fromBitmap(markerConfiguration.bitmap!!)
            // The check and the put are separate steps, so two threads meeting a new id may each
            // build a descriptor, and the later put stays. After that, every marker with that id
            // reuses the stored descriptor even if its bitmap differs.
            return if (bitmapDescriptorsCache.containsKey(descriptorKey)) {
                bitmapDescriptorsCache.getValue(descriptorKey)
            } else {
                val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(markerConfiguration.bitmap!!)
                bitmapDescriptorsCache[descriptorKey] = bitmapDescriptor
                bitmapDescriptor
            }
        }
    }
}
