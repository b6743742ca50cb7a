// Stand-in for the map renderers that W3WMapComponent hands its map to: the Google one (maps-compose
// GoogleMap over Google's MapView, which needs Play services) and the Mapbox one (Mapbox Compose
// MapboxMap, native code). Neither runs on the JVM. This map keeps the camera held by the
// W3WCameraState it is given (target, zoom, bearing), projects with Web Mercator (256 dp tiles),
// turns a tap into coordinates (or into a pin's click), keeps the polylines, polygons and pins it is
// given, draws them as plain shapes (no tiles) and reports camera, projection and viewport when the
// camera settles. What it was last given can be read from [W3WMapView.lastRendered].
package com.elnevia.components.compose.maps.providers

import android.graphics.PointF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import com.elnevia.components.compose.maps.MapProvider
import com.elnevia.components.compose.maps.models.W3WGridScreenCell
import com.elnevia.components.compose.maps.models.W3WMapProjection
import com.elnevia.components.compose.maps.models.W3WMapType
import com.elnevia.components.compose.maps.state.camera.W3WCameraState
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WRectangle
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

class MapPolyline(val points: List<W3WCoordinates>, val color: Color, val width: Float)

class MapPolygon(
    val points: List<W3WCoordinates>,
    val fillColor: Color,
    val strokeColor: Color,
    val strokeWidth: Float
)

class MapPin(val position: W3WCoordinates, val color: Color, val onClick: () -> Unit)

/** What the map is asked to draw, built anew on each composition. */
class MapContent {
    val polylines = mutableListOf<MapPolyline>()
    val polygons = mutableListOf<MapPolygon>()
    val pins = mutableListOf<MapPin>()

    fun polyline(points: List<W3WCoordinates>, color: Color, width: Float) {
        polylines += MapPolyline(points, color, width)
    }

    fun polygon(points: List<W3WCoordinates>, fillColor: Color, strokeColor: Color, strokeWidth: Float) {
        polygons += MapPolygon(points, fillColor, strokeColor, strokeWidth)
    }

    fun pin(position: W3WCoordinates, color: Color, onClick: () -> Unit) {
        pins += MapPin(position, color, onClick)
    }
}

/** A snapshot of what one map showed when it last composed. */
class RenderedMap(
    val provider: MapProvider,
    val mapType: W3WMapType,
    val isDarkMode: Boolean,
    val content: MapContent,
    val projection: W3WMapProjection?
)

/** Web Mercator projection of a camera onto a screen of [width] x [height] pixels. */
class WebMercatorProjection(
    private val center: W3WCoordinates,
    private val zoom: Float,
    private val bearing: Float,
    private val width: Int,
    private val height: Int,
    density: Float
) : W3WMapProjection {
    private val worldSize = 256.0 * density * 2.0.pow(zoom.toDouble())
    private val centerWorld = toWorld(center)
    private val rad = Math.toRadians(bearing.toDouble())

    private fun toWorld(c: W3WCoordinates): Pair<Double, Double> {
        val x = (c.lng + 180.0) / 360.0 * worldSize
        val sinLat = sin(Math.toRadians(c.lat)).coerceIn(-0.9999, 0.9999)
        val y = (0.5 - ln((1 + sinLat) / (1 - sinLat)) / (4 * PI)) * worldSize
        return x to y
    }

    override fun toScreenLocation(coordinates: W3WCoordinates): PointF {
        val (x, y) = toWorld(coordinates)
        val dx = x - centerWorld.first
        val dy = y - centerWorld.second
        // The map turns by -bearing so that the bearing direction points up.
        val rx = dx * cos(-rad) - dy * sin(-rad)
        val ry = dx * sin(-rad) + dy * cos(-rad)
        return PointF((rx + width / 2.0).toFloat(), (ry + height / 2.0).toFloat())
    }

    override fun fromScreenLocation(point: PointF): W3WCoordinates {
        val rx = point.x - width / 2.0
        val ry = point.y - height / 2.0
        val dx = rx * cos(rad) - ry * sin(rad)
        val dy = rx * sin(rad) + ry * cos(rad)
        val x = dx + centerWorld.first
        val y = dy + centerWorld.second
        val lng = x / worldSize * 360.0 - 180.0
        val n = PI * (1 - 2 * y / worldSize)
        val lat = Math.toDegrees(atan(0.5 * (exp(n) - exp(-n))))
        return W3WCoordinates(lat, lng)
    }
}

object W3WMapView {
    /** The map that composed last (the app shows one map at a time). */
    @Volatile
    var lastRendered: RenderedMap? = null
        private set

    /**
     * A tap counts as a pin's click when it lands within 48 px of the pin's centre, whatever the
     * pin looks like, and the last pin added wins where several are in reach; GoogleMap instead
     * hit-tests each marker against its icon's bounds.
     */
    private const val PIN_HIT_RADIUS_PX = 48f

    @Composable
    fun Map(
        provider: MapProvider,
        modifier: Modifier,
        cameraState: W3WCameraState<*>,
        mapType: W3WMapType,
        isDarkMode: Boolean,
        onMapClick: (W3WCoordinates) -> Unit,
        onCameraIdle: (W3WMapProjection, W3WRectangle, W3WGridScreenCell) -> Unit,
        onMapLoaded: () -> Unit,
        content: MapContent.() -> Unit
    ) {
        val density = LocalDensity.current.density
        var size by remember { mutableStateOf(IntSize.Zero) }
        var loaded by remember { mutableStateOf(false) }
        val center = cameraState.center ?: W3WCoordinates(0.0, 0.0)
        val zoom = cameraState.zoomLevel
        val bearing = cameraState.bearing
        val projection = if (size == IntSize.Zero) null
        else WebMercatorProjection(center, zoom, bearing, size.width, size.height, density)
        val mapContent = MapContent().apply(content)
        val currentContent by rememberUpdatedState(mapContent)
        val currentProjection by rememberUpdatedState(projection)
        val currentOnMapClick by rememberUpdatedState(onMapClick)

        SideEffect {
            lastRendered = RenderedMap(provider, mapType, isDarkMode, mapContent, projection)
        }

        // onCameraIdle fires as soon as a composition brings a new camera target, zoom, bearing or
        // size, with no gesture or animation to wait for, whereas GoogleMap reports idle only once
        // the camera has stopped moving.
        LaunchedEffect(projection?.let { Triple(center, zoom, bearing) }, size) {
            val p = projection ?: return@LaunchedEffect
            val corners = listOf(
                PointF(0f, 0f), PointF(size.width.toFloat(), 0f),
                PointF(size.width.toFloat(), size.height.toFloat()), PointF(0f, size.height.toFloat())
            )
            val coords = corners.map { p.fromScreenLocation(it) }
            val visible = W3WRectangle(
                W3WCoordinates(coords.minOf { it.lat }, coords.minOf { it.lng }),
                W3WCoordinates(coords.maxOf { it.lat }, coords.maxOf { it.lng })
            )
            onCameraIdle(p, visible, W3WGridScreenCell(corners[0], corners[1], corners[2], corners[3]))
            // onMapLoaded here follows the first reported camera, not the rendering of any map
            // tiles as with GoogleMap's map-loaded callback.
            if (!loaded) {
                loaded = true
                onMapLoaded()
            }
        }

        Canvas(
            modifier = modifier
                .fillMaxSize()
                .onSizeChanged { size = it }
                .pointerInput(Unit) {
                    detectTapGestures { offset ->
                        val p = currentProjection ?: return@detectTapGestures
                        val hit = currentContent.pins.lastOrNull { pin ->
                            val s = p.toScreenLocation(pin.position)
                            (Offset(s.x, s.y) - offset).getDistance() <= PIN_HIT_RADIUS_PX
                        }
                        if (hit != null) hit.onClick()
                        else currentOnMapClick(p.fromScreenLocation(PointF(offset.x, offset.y)))
                    }
                }
        ) {
            drawRect(
                when {
                    // Satellite and hybrid map types only switch the flat background colour here;
                    // GoogleMap would show satellite imagery under them.
                    mapType == W3WMapType.SATELLITE || mapType == W3WMapType.HYBRID -> Color(0xFF2F3B2F)
                    isDarkMode -> Color(0xFF1D2A35)
                    else -> Color(0xFFF2EFE9)
                }
            )
            val p = projection ?: return@Canvas
            fun at(c: W3WCoordinates) = p.toScreenLocation(c).let { Offset(it.x, it.y) }
            mapContent.polygons.forEach { polygon ->
                val path = Path().apply {
                    polygon.points.forEachIndexed { i, c ->
                        val o = at(c)
                        if (i == 0) moveTo(o.x, o.y) else lineTo(o.x, o.y)
                    }
                    close()
                }
                drawPath(path, polygon.fillColor)
                drawPath(path, polygon.strokeColor, style = Stroke(polygon.strokeWidth))
            }
            mapContent.polylines.forEach { line ->
                line.points.zipWithNext { a, b -> drawLine(line.color, at(a), at(b), line.width) }
            }
            // Each pin is a plain filled circle of 12 dp radius centred on its position, where
            // GoogleMap draws a marker icon.
            mapContent.pins.forEach { pin -> drawCircle(pin.color, 12f * density, at(pin.position)) }
        }
    }
}
