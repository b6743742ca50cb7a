/*
 * Composes the map from state the caller holds. It picks a camera, either the state's or a default
 * remembered per provider. From that camera's zoom it decides whether markers are squares or pins
 * and whether the grid shows. It then hands the provider-neutral map view a drawing block, plus
 * handlers for clicks and camera idle. On camera idle, the settled bounds are written into the
 * camera state before the callbacks run. The buttons sit over the map in the same Box. Nothing is
 * kept here between compositions except the remembered default camera.
 */
package com.elnevia.components.compose.maps

import android.graphics.PointF
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import com.elnevia.components.compose.maps.buttons.W3WMapButtons
import com.elnevia.components.compose.maps.buttons.W3WMapButtonsDefault
import com.elnevia.components.compose.maps.extensions.contains
import com.elnevia.components.compose.maps.models.W3WGridScreenCell
import com.elnevia.components.compose.maps.models.W3WMapProjection
import com.elnevia.components.compose.maps.models.W3WMapType
import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.components.compose.maps.providers.W3WMapView
import com.elnevia.components.compose.maps.state.W3WButtonsState
import com.elnevia.components.compose.maps.state.W3WMapState
import com.elnevia.components.compose.maps.state.camera.W3WCameraState
import com.elnevia.components.compose.maps.state.camera.W3WGoogleCameraState
import com.elnevia.components.compose.maps.state.camera.W3WMapboxCameraState
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WRectangle
import com.google.maps.android.compose.CameraPositionState
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState

/**
 * The Elnevia map: draws the map of [mapProvider] with the 3 m grid ([W3WMapState.gridLines]),
 * the selected square and the [W3WMapState.markers], and the map buttons over it.
 *
 * The state is held by the caller; the map reports what happens through the callbacks. At zoom
 * [W3WMapDefaults.MIN_SUPPORT_GRID_ZOOM_LEVEL] and closer squares are drawn as squares, further out
 * as pins. A tap in a marker's square (or on its pin) is a marker click, any other tap a map click.
 * Each time the camera settles the camera state gets its visible bound and the bound to load the
 * grid for (twice the visible one), and is passed to [onCameraUpdated].
 */
@Composable
fun W3WMapComponent(
    modifier: Modifier = Modifier,
    config: W3WMapDefaults.LayoutConfig = W3WMapDefaults.defaultLayoutConfig(),
    configuration: W3WMapDefaults.MapConfig = W3WMapDefaults.defaultMapConfig(),
    mapContentDescription: W3WMapButtonsDefault.ContentDescription = W3WMapButtonsDefault.defaultContentDescription(),
    state: W3WMapState,
    buttonsState: W3WButtonsState = W3WButtonsState(),
    mapProvider: MapProvider,
    onMarkerClick: (W3WMarker) -> Unit = {},
    onMapTypeSwitch: (W3WMapType) -> Unit = {},
    onMyLocationClick: () -> Unit = {},
    onMapClick: (W3WCoordinates) -> Unit = {},
    onRecallClick: () -> Unit = {},
    onCameraUpdated: (W3WCameraState<*>) -> Unit = {},
    onProjectionChange: (W3WMapProjection) -> Unit = {},
    onViewPortChange: (W3WGridScreenCell) -> Unit = {},
    onRecallPositionProvided: (PointF) -> Unit = {},
    onMapLoaded: () -> Unit = {},
    onGridDrawn: () -> Unit = {},
) {
    // The grid and selection stroke widths below are in dp and are multiplied by this value. For
    // example, a 1 dp line at density 2.75 is drawn 2.75 px wide.
    val density = LocalDensity.current.density
    // The default camera is keyed on mapProvider, so switching provider builds a camera of the
    // matching type. With the same provider, the same camera is kept across recompositions.
    val defaultCamera = remember(mapProvider) {
        when (mapProvider) {
            MapProvider.GOOGLE_MAP -> W3WGoogleCameraState(CameraPositionState())
            MapProvider.MAPBOX -> W3WMapboxCameraState(MapViewportState())
        }
    }
    // The state's camera takes precedence. The default is used only while state.cameraState is
    // null.
    val cameraState = state.cameraState ?: defaultCamera
    val zoom = cameraState.zoomLevel
    // The comparison is inclusive. At exactly the minimum zoom, markers are already drawn as
    // squares and taps are matched against squares.
    val isSquareLevel = zoom >= W3WMapDefaults.MIN_SUPPORT_GRID_ZOOM_LEVEL
    val gridConfig = configuration.gridLinesConfig
    // maxZoomLevel is the furthest-out zoom the grid is drawn at (the home screen sets 19, the level
    // from which it loads the grid, and moves the camera to 20); closer zooms draw it too.
    val showGrid = gridConfig.isGridEnabled && state.gridLines.lines.isNotEmpty() &&
            zoom >= gridConfig.maxZoomLevel

    // The effect is keyed on the gridLines object, so onGridDrawn runs once for each new grid
    // while it is shown. When showGrid turns false the effect leaves composition, and it runs
    // again when the grid returns.
    if (showGrid) {
        LaunchedEffect(state.gridLines) { onGridDrawn() }
    }

    Box(modifier = modifier) {
        // On camera idle, visibleBound and gridBound are set and isCameraMoving is cleared before
        // onCameraUpdated runs, so listeners read settled values. Projection and viewport are
        // reported after that.
        W3WMapView.Map(
            provider = mapProvider,
            modifier = Modifier,
            cameraState = cameraState,
            mapType = state.mapType,
            isDarkMode = state.isDarkMode,
            onMapClick = { coordinates ->
                val marker = if (isSquareLevel) {
                    // lastOrNull picks the last marker in the list whose square holds the tap,
                    // which is the one drawn last below. Below square level no square test runs,
                    // so the tap goes to onMapClick; pins take their own clicks.
                    state.markers.lastOrNull { it.square.contains(coordinates) }
                } else null
                if (marker != null) onMarkerClick(marker) else onMapClick(coordinates)
            },
            onCameraIdle = { projection, visibleBound, viewPort ->
                cameraState.visibleBound = visibleBound
                cameraState.gridBound = visibleBound.scaled(GRID_BOUND_SCALE)
                cameraState.isCameraMoving = false
                onCameraUpdated(cameraState)
                onProjectionChange(projection)
                onViewPortChange(viewPort)
            },
            onMapLoaded = onMapLoaded,
        ) {
            // The grid is emitted first in the drawing block, before the markers and the
            // selection.
            if (showGrid) {
                val gridColor = if (state.isDarkMode) gridConfig.gridColorDarkMode else gridConfig.gridColor
                state.gridLines.lines.forEach { line ->
                    polyline(listOf(line.start, line.end), gridColor, gridConfig.gridLineWidth.value * density)
                }
            }
            state.markers.forEach { marker ->
                if (isSquareLevel) {
                    // The fill and the stroke both use the background colour, with a zero stroke
                    // width, so only the fill shows.
                    polygon(marker.square.corners(), marker.color.background, marker.color.background, 0f)
                } else {
                    // At pin level a map tap never resolves to a marker, so each pin reports its
                    // own click.
                    pin(marker.center, marker.color.background) { onMarkerClick(marker) }
                }
            }
            state.selectedAddress?.let { selected ->
                val square = selected.square
                // A selection without a square falls back to a pin at its center, even at square
                // level. With neither a square nor a center, nothing is drawn.
                if (isSquareLevel && square != null) {
                    val outline = if (state.isDarkMode) Color.White else Color.Black
                    // The fill is transparent so the map shows through inside the square. The
                    // outline colour flips with dark mode to stay visible.
                    polygon(square.corners(), Color.Transparent, outline, SELECTED_STROKE_DP * density)
                } else {
                    selected.center?.let { center -> pin(center, SELECTED_PIN_COLOR) {} }
                }
            }
        }

        val buttons = configuration.buttonConfig
        // The recall button needs four things: the config feature, the enabled flag, the
        // out-of-viewport flag and a selected address. The switch button turns NORMAL into HYBRID,
        // and every other map type back into NORMAL.
        W3WMapButtons(
            modifier = Modifier
                .align(config.buttonsLayoutConfig.buttonAlignment.toAlignment())
                .padding(config.buttonsLayoutConfig.padding),
            contentDescription = mapContentDescription,
            bearing = cameraState.bearing,
            mapType = state.mapType,
            locationStatus = buttonsState.myLocationButtonStatus,
            isMyLocationEnabled = state.isMyLocationEnabled,
            showMapSwitch = buttons.isMapSwitchFeatureEnabled,
            showMyLocation = buttons.isMyLocationFeatureEnabled,
            showRecall = buttons.isRecallFeatureEnabled && buttonsState.isRecallButtonEnabled &&
                    buttonsState.isRecallOutOfViewport && state.selectedAddress != null,
            recallRotation = buttonsState.recallButtonRotation,
            onMapTypeSwitch = {
                onMapTypeSwitch(if (state.mapType == W3WMapType.NORMAL) W3WMapType.HYBRID else W3WMapType.NORMAL)
            },
            onMyLocationClick = onMyLocationClick,
            onRecallClick = onRecallClick,
            onRecallPositionProvided = onRecallPositionProvided,
        )
    }
}

/**
 * The grid bound is twice the visible bound in each direction, about the same center. For example,
 * a visible span of 0.01° latitude by 0.02° longitude becomes 0.02° by 0.04°.
 */
private const val GRID_BOUND_SCALE = 2.0
/**
 * This width is in dp and is multiplied by density before drawing.
 */
private const val SELECTED_STROKE_DP = 2f
private val SELECTED_PIN_COLOR = Color(0xFFE11F26)

/**
 * Maps each public alignment value one-to-one onto the Compose alignment used inside the Box.
 */
private fun ButtonAlignment.toAlignment(): Alignment = when (this) {
    ButtonAlignment.TopStart -> Alignment.TopStart
    ButtonAlignment.TopEnd -> Alignment.TopEnd
    ButtonAlignment.BottomStart -> Alignment.BottomStart
    ButtonAlignment.BottomEnd -> Alignment.BottomEnd
}

/** The rectangle's corners, counter-clockwise from the south-west one. */
internal fun W3WRectangle.corners(): List<W3WCoordinates> = listOf(
    southwest,
    W3WCoordinates(southwest.lat, northeast.lng),
    northeast,
    W3WCoordinates(northeast.lat, southwest.lng)
)

/** This rectangle grown about its center to [factor] times its width and height. */
private fun W3WRectangle.scaled(factor: Double): W3WRectangle {
    // Worked example: southwest (51.0, -0.2) and northeast (51.2, 0.0) with factor 2 give halves
    // of 0.2 and 0.2 around center (51.1, -0.1). The result is (50.9, -0.3) to (51.3, 0.1).
    val halfLat = (northeast.lat - southwest.lat) * factor / 2
    val halfLng = (northeast.lng - southwest.lng) * factor / 2
    val centerLat = (northeast.lat + southwest.lat) / 2
    val centerLng = (northeast.lng + southwest.lng) / 2
    return W3WRectangle(
        W3WCoordinates(centerLat - halfLat, centerLng - halfLng),
        W3WCoordinates(centerLat + halfLat, centerLng + halfLng)
    )
}
