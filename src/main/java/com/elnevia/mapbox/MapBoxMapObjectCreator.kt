/*
 * Creates and updates map objects on a MapboxMap style and keeps every created layer, source and
 * image in local maps so they can outlive a style swap. Polylines, polygon outlines and ground
 * overlays are built in runnables posted to the main looper and placed below an anchor layer.
 * Markers are features in one shared GeoJSON source, drawn by up to two symbol layers above the
 * anchor. mapWillChange strips every tracked object from the style, and mapChanged re-adds them in
 * layer order.
 */
package com.elnevia.mapbox

import com.mapbox.mapboxsdk.geometry.LatLng
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.geometry.LatLngQuad
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.has
import com.mapbox.mapboxsdk.style.expressions.Expression.not
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.Property.ICON_ANCHOR_BOTTOM
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAnchor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineDasharray
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineSortKey
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolSortKey
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolZOrder
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import com.mapbox.mapboxsdk.style.layers.RasterLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.sources.ImageSource
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.model.LatLngLocationBounds
import com.elnevia.mapconnector.model.MarkerConfiguration
import com.elnevia.mapconnector.model.Overlay
import com.elnevia.mapconnector.model.PatternType
import com.elnevia.mapconnector.model.PolygonConfiguration
import com.elnevia.mapconnector.model.PolylineConfiguration
import com.elnevia.mapconnector.provider.MapObjectCreator
import java.util.UUID

/**
 * Property names stored in each marker feature's JSON and read back by the symbol layers' get and
 * has expressions.
 */
private const val KEY_ICON_OFFSET = "KEY_ICON_OFFSET"
private const val KEY_SORT_KEY = "KEY_SORT_KEY"
private const val KEY_IMAGE_ID = "KEY_IMAGE_ID"
private const val KEY_ZOOM_INDEPENDENT = "KEY_ZOOM_INDEPENDENT"
/**
 * Fallback point used for all four corners of an overlay that has no bounds.
 */
internal val CENTER = LatLng(0.0, 0.0)

class MapBoxMapObjectCreator(val map: MapboxMap, private val screenDensity: Float) : MapObjectCreator {

    // Style position of the anchor layer, used as the base for index-relative inserts; it starts
    // at 0, mapChanged sets it and addLayerAtIndex may lower it.
    private var dummyLayerIndex = 0
    private var markersLayer: SymbolLayer? = null
    private var zoomIndependentMarkersLayer: SymbolLayer? = null

    // Keyed by the id returned to the caller; holds both polylines and polygon outlines, since
    // both are line layers.
    private val polyLines = HashMap<String, LineLayer>()
    // Also keyed by the returned id, plus the shared marker source under markersSourceId, so all
    // of them are removed and re-added on style changes.
    private val sources = HashMap<String, GeoJsonSource>()
    // Every image added to the style, kept so mapChanged can register the bitmaps again.
    private val images = ArrayList<MapBoxImage>()
    private val overlays = HashMap<String, RasterLayer>()
    private val overlaySources = HashMap<String, ImageSource>()

    private val markersSourceId = UUID.randomUUID().toString()
    val markersLayerId = UUID.randomUUID().toString()
    // The full marker set; every change republishes this whole list to the shared source.
    private val markerFeatures = ArrayList<Feature>()

    val zoomIndependentMarkersLayerId = UUID.randomUUID().toString()

    // Anchor layer: overlays and polylines go below it, marker layers above it.
    private val dummyLayer: LineLayer =
        LineLayer(UUID.randomUUID().toString(), UUID.randomUUID().toString())

    // If the style is not loaded yet, the anchor is not added, and createLayer returns null until
    // mapChanged adds it.
    init {
        map.style?.addLayer(dummyLayer)
    }

    // Returns the layer id at once. The source and layer exist only after the posted runnable runs
    // on the main looper, and later update calls for this id are posted after it.
    override fun createPolyline(polylineLevel1Options: PolylineConfiguration): String {
        val layerId = UUID.randomUUID().toString()
        runOnUiThread {
            val sourceId = UUID.randomUUID().toString()

            val polyline = Feature.fromGeometry(LineString.fromLngLats(MapBoxLocationAdapter.convertToPoints(polylineLevel1Options.points)))
            val featureCollection = FeatureCollection.fromFeatures(listOf(polyline))
            val geoJSONSource = GeoJsonSource(sourceId, featureCollection)
            map.style?.addSource(geoJSONSource)
            // Alpha is dropped from the color and applied through lineOpacity instead.
            val color = Color.rgb(Color.red(polylineLevel1Options.color), Color.green(polylineLevel1Options.color), Color.blue(polylineLevel1Options.color))
            val layer = LineLayer(layerId, sourceId)
            var pattern1Size = 0f
            var pattern2size = 1f
            // Only the last GAP and the last DASH sizes count; the dash array is [dash, gap] with
            // defaults 1 and 0. Example: DASH 10 and GAP 5 give [10, 5], and a lone GAP 4 gives
            // [1, 4].
            for (item in polylineLevel1Options.pattern) {
                if (item.type == PatternType.GAP) {
                    pattern1Size = item.size
                }
                if (item.type == PatternType.DASH) {
                    pattern2size = item.size
                }
            }
            val properties = mutableListOf<PropertyValue<*>>(
                lineColor(
                    color
                ),
                lineOpacity(polylineLevel1Options.alpha),
                lineWidth(polylineLevel1Options.width),
                lineSortKey(polylineLevel1Options.index.toFloat()))
            if (polylineLevel1Options.pattern.isNotEmpty()) {
                properties.add(lineDasharray(arrayOf(pattern2size, pattern1Size)))
            }
            layer.setProperties(*(properties.toTypedArray()))
            addLayerAtIndex(layer, polylineLevel1Options.index)
            polyLines[layerId] = layer
            // Stored under layerId, not sourceId, so updatePolylinePoints can find the source by
            // the returned id.
            sources[layerId] = geoJSONSource
        }
        return layerId
    }

    // The index is relative to the anchor and clamped into the layer list. Example: with 10 layers
    // and the anchor at 9, index -3 gives 6, while index 2 clamps to 9. An anchor index above the
    // count is first pulled down to the count.
    private fun addLayerAtIndex(fillLayer: LineLayer, index: Int) {
        val currentLayersCount = getLayersCount()
        if (dummyLayerIndex > currentLayersCount) {
            dummyLayerIndex = currentLayersCount
        }
        val layerIndex = (dummyLayerIndex + index).coerceAtLeast(0).coerceAtMost(currentLayersCount - 1)
        map.style?.addLayerAt(fillLayer, layerIndex)
    }

    private fun getLayersCount(): Int {
        return map.style?.layers?.size ?: 0
    }

    // Draws only the outline: a line layer over the polygon ring at a fixed opacity of 0.6,
    // positioned like a polyline by its index.
    override fun createPolygon(polygonConfiguration: PolygonConfiguration): String {
        val polygonUUId = UUID.randomUUID().toString()
        runOnUiThread {
            val outerPolygonUUId = UUID.randomUUID().toString()

            val polygon = Feature.fromGeometry(
                Polygon.fromLngLats(
                    listOf(
                        MapBoxLocationAdapter.convertToPoints(
                            polygonConfiguration.points
                        )
                    )
                )
            )
            val featureCollection = FeatureCollection.fromFeatures(listOf(polygon))
            val geoJSONSource = GeoJsonSource(outerPolygonUUId, featureCollection)
            map.style?.addSource(geoJSONSource)

            val layer = LineLayer(polygonUUId, outerPolygonUUId)
            layer.setProperties(
                lineColor(
                    polygonConfiguration.strokeColor
                ),
                lineOpacity(0.6f),
                lineWidth(polygonConfiguration.strokeWidth),
                lineSortKey(polygonConfiguration.index.toFloat())
            )
            addLayerAtIndex(layer, polygonConfiguration.index)
            polyLines[polygonUUId] = layer
            sources[polygonUUId] = geoJSONSource
        }
        return polygonUUId
    }

    // Returns the id at once. The raster layer goes directly below the polyline with the highest
    // sort key, or below the anchor when there are no polylines, so overlays stay under lines.
    override fun createGroundOverlay(overlay: Overlay): String {
        val id = UUID.randomUUID().toString()

        runOnUiThread {
            val latLngQuad = overlay.positionFromBounds?.let { latLngLocationBounds ->
                MapBoxLocationAdapter.convertToLatLngQuad(latLngLocationBounds)
            } ?: run {
                LatLngQuad(CENTER, CENTER, CENTER, CENTER)
            }
            val uuid = UUID.randomUUID().toString()
            val imageSource = ImageSource(uuid, latLngQuad, overlay.image)
            map.style?.addSource(imageSource)
            val layer = RasterLayer(id, uuid)
            val topPolyLayer = getTopPolyLine()
            if (topPolyLayer != null) {
                map.style?.addLayerBelow(layer, topPolyLayer.id)
                overlaySources[id] = imageSource
                overlays[id] = layer
            } else {
                map.style?.addLayerBelow(layer, dummyLayer.id)
                overlaySources[id] = imageSource
                overlays[id] = layer
            }
        }
        return id
    }

    // Polyline layer with the highest sort key, or null when there are none.
    private fun getTopPolyLine(): LineLayer? {
        return polyLines.values.fold(null as LineLayer?) { acc, layer ->
            if (acc == null || layer.lineSortKey.value > acc.lineSortKey.value) layer else acc
        }
    }

    private fun log(msg: String) {
        Log.d("MapBoxMapObject", "*** $msg")
    }

    // Features added here never get the zoom-independent flag, so only markersLayer draws them.
    // The layer's max zoom comes from the last marker in the list and is set only when the layer
    // is first created. Runs on the calling thread, unlike the posted polyline work.
    override fun createMarkers(markers: List<MarkerConfiguration>) {
        var maxZoom: Float? = null
        for (marker in markers) {
            markerFeatures.add(createFeature(marker))
            maxZoom = marker.maxZoom
        }
        refreshGeoJsonSource()
        if (markersLayer == null) {
            markersLayer = createLayer(maxZoom, markersLayerId, markersSourceId)
        }
    }

    // Each marker's icon, offset and sort key come from its own feature properties through get
    // expressions, so one layer can show many icons. Returns null without adding anything when the
    // anchor is missing from the style, leaving the field null so that a later call retries.
    private fun createLayer(maxZoom: Float?, layerId: String, sourceId: String): SymbolLayer? {
        val markersLayer = SymbolLayer(
            layerId,
            sourceId
        )
        maxZoom?.let {
            markersLayer.setMaxZoom(it)
        }
        markersLayer.setProperties(
            iconImage(get(KEY_IMAGE_ID)),
            iconIgnorePlacement(true),
            iconAnchor(ICON_ANCHOR_BOTTOM),
            iconOffset(get(KEY_ICON_OFFSET)),
            iconOpacity(1.0f),
            iconAllowOverlap(true),
            symbolSortKey(get(KEY_SORT_KEY)),
            symbolZOrder(Property.SYMBOL_Z_ORDER_AUTO)
        )
        // Both layers read the same source, so each draws only its own markers: the
        // zoom-independent layer those that createMarker flagged, and markersLayer the rest.
        markersLayer.setFilter(
            if (layerId == zoomIndependentMarkersLayerId) has(KEY_ZOOM_INDEPENDENT) else not(has(KEY_ZOOM_INDEPENDENT))
        )
        return if (map.style?.getLayer(dummyLayer.id) == null) null
        else {
            map.style?.addLayerAbove(markersLayer, dummyLayer.id)
            markersLayer
        }
    }

    // The feature id is the marker's id, which removeMarker and updateMarkerIcon match on. Without
    // a bitmapId, a random icon id is made, so each call registers a new image; with a bitmapId
    // but no bitmap, the feature points at whatever image is already registered under that id.
    private fun createFeature(markerConfiguration: MarkerConfiguration): Feature {
        val iconId =
            markerConfiguration.bitmapId ?: UUID.randomUUID().toString()
        val markerFeature = Feature.fromGeometry(
            Point.fromLngLat(
                markerConfiguration.location.longitude,
                markerConfiguration.location.latitude
            ), JsonObject().apply {
                addProperty(KEY_IMAGE_ID, iconId)
                addProperty(KEY_SORT_KEY, markerConfiguration.zIndex)
                val points = listOf(
                    0f,
                    markerConfiguration.computeYTranslation()
                )
                val jsonArray = Gson().toJsonTree(points)
                add(KEY_ICON_OFFSET, jsonArray)
            },
            markerConfiguration.id
        )
        markerConfiguration.bitmap?.let { bitmap ->
            addImage(iconId, bitmap)
        }
        return markerFeature
    }

    // Ids are deduplicated by a linear scan: the first bitmap registered for an id stays, and
    // later bitmaps with the same id are ignored.
    private fun addImage(iconId: String, icon: Bitmap) {
        if (images.firstOrNull { image ->
                image.id == iconId
            } == null) {
            map.style?.addImage(iconId, icon)
            images.add(MapBoxImage(id = iconId, icon))
        }
    }

    // Skipped entirely when the camera is already beyond maxZoom at call time; this check is not
    // repeated on later zoom changes. There is no duplicate check, so calling twice adds two
    // features with the same id.
    override fun createMarker(markerConfiguration: MarkerConfiguration) {
        markerConfiguration.maxZoom?.let {
            if (map.cameraPosition.zoom > it) return
        }
        markerFeatures.add(createFeature(markerConfiguration).apply {
            if (markerConfiguration.maxZoom == null) addBooleanProperty(KEY_ZOOM_INDEPENDENT, true)
        })
        refreshGeoJsonSource()
        // Markers with a maxZoom create markersLayer, and the others create the zoom-independent
        // layer. Each layer draws only its own markers (see createLayer).
        if (markerConfiguration.maxZoom != null) {
            if (markersLayer == null) {
                markersLayer = createLayer(markerConfiguration.maxZoom, markersLayerId, markersSourceId)
            }
        } else {
            if (zoomIndependentMarkersLayer == null) {
                zoomIndependentMarkersLayer = createLayer(markerConfiguration.maxZoom, zoomIndependentMarkersLayerId, markersSourceId)
            }
        }
    }

    // Each true call appends another feature; a false call removes every feature carrying that id.
    override fun updateMarkerVisibility(markerConfiguration: MarkerConfiguration, visibility: Boolean) {
        if (visibility) {
            createMarker(markerConfiguration)
        } else {
            removeMarker(markerConfiguration)
        }
    }


    override fun updateMarkerPosition(id: String, latitude: Double, longitude: Double) {
    }

    // Only the first feature with the id is updated, and only when a bitmap is given; properties
    // are overwritten in place, and the whole source is republished.
    override fun updateMarkerIcon(markerConfiguration: MarkerConfiguration) {
        markerFeatures.firstOrNull { it.id() == markerConfiguration.id }?.let { feature ->
            markerConfiguration.bitmap?.let { icon ->
                val iconId =
                    markerConfiguration.bitmapId ?: UUID.randomUUID().toString()
                addImage(iconId, icon)
                feature.addStringProperty(KEY_IMAGE_ID, iconId)
                feature.addNumberProperty(KEY_SORT_KEY, markerConfiguration.zIndex)
                val points = listOf(
                    0f,
                    markerConfiguration.computeYTranslation()
                )
                val jsonArray = Gson().toJsonTree(points)
                feature.addProperty(KEY_ICON_OFFSET, jsonArray)
                refreshGeoJsonSource()
            }
        }
    }

    // Clears features only; the marker layers and registered images stay in the style.
    override fun removeMarkers() {
        markerFeatures.clear()
        refreshGeoJsonSource()
    }

    override fun hideMarker(markerId: String): Boolean {
        return false
    }

    override fun removeMarker(markerId: String) {
        // removeIfCondition needs API 24. Every feature with the id is removed, and the source is
        // refreshed only when something matched.
        if (markerFeatures.removeIfCondition { it.id() == markerId }) {
            refreshGeoJsonSource()
        }
    }

    // Reuses the source already in the style when there is one; otherwise it builds the source and
    // records it in sources so that style changes carry it over. Each call sends the full feature
    // list.
    private fun refreshGeoJsonSource() {
        val existingSource = map.style?.getSource(markersSourceId)
        if (existingSource != null && existingSource is GeoJsonSource) {
            existingSource.setGeoJson(FeatureCollection.fromFeatures(markerFeatures))
        } else {
            val newSource = GeoJsonSource(
                markersSourceId,
                FeatureCollection.fromFeatures(markerFeatures)
            )
            map.style?.addSource(newSource)
            sources[markersSourceId] = newSource
        }
    }

    override fun updatePolygonStrokeWidth(id: String, strokeWidth: Float) {
        runOnUiThread {
            val layer = polyLines[id]
            layer?.setProperties(
                lineWidth(strokeWidth)
            )
        }
    }

    override fun removeMarker(markerConfiguration: MarkerConfiguration) {
        removeMarker(markerConfiguration.id)
    }

    override fun removePolygon(polygonConfiguration: PolygonConfiguration) {
        runOnUiThread {
            polyLines[polygonConfiguration.id]?.let { layer ->
                map.style?.removeLayer(layer)
                polyLines.remove(polygonConfiguration.id)
            }
        }
    }

    // Replaces the whole geometry of the source; unknown ids are ignored.
    override fun updatePolylinePoints(id: String, points: List<LatLngLocation>) {
        runOnUiThread {
            sources[id]?.let { geoJsonSource ->
                val polyline = Feature.fromGeometry(
                    LineString.fromLngLats(
                        MapBoxLocationAdapter.convertToPoints(
                            points
                        )
                    )
                )
                geoJsonSource.setGeoJson(
                    FeatureCollection.fromFeatures(
                        listOf(polyline)
                    )
                )
            }
        }
    }

    override fun updatePolylineColor(id: String, color: Int, alpha: Float) {
        runOnUiThread {
            val layer = polyLines[id]
            layer?.setProperties(
                lineColor(color),
                lineOpacity(alpha)
            )
        }
    }

    // Sets the style value visible or none through the adapter; unknown ids are ignored.
    override fun updatePolygonVisibility(polygonConfiguration: PolygonConfiguration, visibility: Boolean) {
        runOnUiThread {
            polyLines[polygonConfiguration.id]?.let {
                MapBoxLocationAdapter.updateVisibility(visibility, it)
            }
        }
    }

    override fun updatePolygonPoints(id: String, points: List<LatLngLocation>) {
        runOnUiThread {
            sources[id]?.let { geoJsonSource ->
                val polyline = Feature.fromGeometry(
                    Polygon.fromLngLats(
                        listOf(
                            MapBoxLocationAdapter.convertToPoints(
                                points
                            )
                        )
                    )
                )
                geoJsonSource.setGeoJson(
                    FeatureCollection.fromFeatures(
                        listOf(polyline)
                    )
                )
            }
        }
    }

    override fun updatePolygonFillColor(id: String, color: Int, alpha: Float) {
        runOnUiThread {
            val layer = polyLines[id]
            layer?.setProperties(
                fillColor(
                    Color.rgb(Color.red(color), Color.green(color), Color.blue(color))
                )
            )
        }
    }

    // The stroke becomes fully opaque, replacing the 0.6 set by createPolygon.
    override fun updatePolygonStrokeColor(id: String, color: Int, alpha: Float) {
        runOnUiThread {
            val layer = polyLines[id]
            layer?.setProperties(
                lineColor(color),
                lineOpacity(1f)
            )
        }
    }

    // Recomputes the corner quad from the new bounds, in the same way as at creation.
    override fun updateOverlayPosition(id: String, latLngLocationBounds: LatLngLocationBounds) {
        runOnUiThread {
            overlaySources[id]?.let {
                it.setCoordinates(MapBoxLocationAdapter.convertToLatLngQuad(latLngLocationBounds))
            }
        }
    }

    // Hides by setting visibility to none; the layer and its source stay in the style.
    override fun updateOverlayVisibility(id: String, overlay: Overlay, visibility: Boolean) {
        runOnUiThread {
            overlays[id]?.let {
                it.setProperties(
                    PropertyFactory.visibility(
                        if (visibility) Property.VISIBLE else Property.NONE
                    )
                )
            }
        }
    }

    override fun updateOverlayImage(id: String, image: Int) {
        runOnUiThread {
            overlaySources[id]?.let {
                it.setImage(image)
            }
        }
    }

    // Sources are added first so their layers can attach. The anchor goes on top, and
    // dummyLayerIndex becomes its index at that moment, before anything is inserted beneath it.
    // Overlays and then polylines are each inserted directly below the anchor, so polylines end up
    // above overlays; their order among themselves follows map iteration, not the original index.
    // Images come before the marker layers. The zoom-independent layer, added last and directly
    // above the anchor, ends up below markersLayer.
    override fun mapChanged() {
        overlaySources.values.forEach { source ->
            map.style?.addSource(source)
        }
        sources.values.forEach { source ->
            map.style?.addSource(source)
        }
        map.style?.addLayer(dummyLayer)
        dummyLayerIndex = getLayersCount() - 1
        overlays.values.forEach { layer ->
            map.style?.addLayerBelow(layer, dummyLayer.id)
        }
        polyLines.values.forEach { layer ->
            map.style?.addLayerBelow(layer, dummyLayer.id)
        }
        images.forEach { image ->
            map.style?.addImage(image.id, image.bitmap)
        }
        markersLayer?.let {
            map.style?.addLayerAbove(it, dummyLayer.id)
        }
        zoomIndependentMarkersLayer?.let {
            map.style?.addLayerAbove(it, dummyLayer.id)
        }
    }

    // Removes layers and images before sources, because a source still used by a layer cannot be
    // removed. The local maps keep every object so mapChanged can add them back to the next style.
    override fun mapWillChange() {
        overlays.values.forEach { layer ->
            map.style?.removeLayer(layer)
        }
        polyLines.values.forEach { layer ->
            map.style?.removeLayer(layer)
        }
        markersLayer?.let {
            map.style?.removeLayer(it)
        }
        zoomIndependentMarkersLayer?.let {
            map.style?.removeLayer(it)
        }
        images.forEach { image ->
            map.style?.removeImage(image.id)
        }
        map.style?.removeLayer(dummyLayer)
        sources.values.forEach { source ->
            map.style?.removeSource(source)
        }
        overlaySources.values.forEach { source ->
            map.style?.removeSource(source)
        }
    }

    // A new main-looper Handler is made per call, and the runnable always runs later, even when
    // the caller is already on the main thread.
    private fun runOnUiThread(runnable: Runnable) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(runnable)
    }
}
