/*
 * Drives a map screen that loads a set of address markers, shows them on either a Google or a
 * Mapbox map, and keeps a popup label pinned over the selected marker. The UI sends Intents
 * through handleIntent, which route to private handlers that only change `_uiState` or `_effect`.
 * Repository flows collected from init switch the provider and map type, and rebuild the camera
 * state so its type always matches the provider. Each camera change, in turn, refreshes the grid
 * lines, re-projects the popup and checks the China region. The private fields `mapViewMarkers`,
 * `markerInfo` and `statusBarPaddingOffset` are shared between marker loading and label display,
 * so markers must be stored before a label can resolve its address.
 */
package com.elnevia.feature.mapview.ui

import android.graphics.PointF
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.elnevia.components.compose.maps.MapProvider
import com.elnevia.components.compose.maps.mapper.toGoogleLatLng
import com.elnevia.components.compose.maps.mapper.toW3WMarker
import com.elnevia.components.compose.maps.models.W3WGridScreenCell
import com.elnevia.components.compose.maps.models.W3WMapProjection
import com.elnevia.components.compose.maps.models.W3WMapType
import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.components.compose.maps.models.W3WMarkerColor
import com.elnevia.components.compose.maps.state.LocationStatus
import com.elnevia.components.compose.maps.state.W3WButtonsState
import com.elnevia.components.compose.maps.state.W3WMapState
import com.elnevia.components.compose.maps.state.camera.W3WCameraState
import com.elnevia.components.compose.maps.state.camera.W3WGoogleCameraState
import com.elnevia.components.compose.maps.state.camera.W3WMapboxCameraState
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.MapRepository
import com.elnevia.core.data.util.chinashift.ChinaCoordinateUtil
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WRectangle
import com.elnevia.domain.usecase.SelectAddressUseCase
import com.elnevia.feature.mapview.domain.GetSavedListMarkersUseCase
import com.elnevia.feature.mapview.domain.GetSharedListMarkersUseCase
import com.elnevia.feature.mapview.domain.UpdateGridUseCase
import com.elnevia.feature.mapview.model.MapViewMarker
import com.elnevia.feature.mapview.model.MapViewMarkerList
import com.elnevia.feature.mapview.navigation.MarkerSource
import com.elnevia.preferences.AppPrefsManager
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * All UI-facing state lives in one `UiState` flow plus a separate one-shot effect flow, and every
 * handler here mutates state through `update` copies.
 */
class MapViewViewModel @Inject constructor(
    private val updateGridUseCase: UpdateGridUseCase,
    private val locationRepository: LocationRepository,
    private val mapRepository: MapRepository,
    private val getSavedListMarkersUseCase: GetSavedListMarkersUseCase,
    private val getSharedListMarkersUseCase: GetSharedListMarkersUseCase,
    private val selectAddressUseCase: SelectAddressUseCase,
) : ViewModel() {

    companion object {
        /**
         * Default zoom for a rebuilt camera and for moves to the current location; a single loaded
         * marker instead uses zoom 18.
         */
        const val CAMERA_ZOOM_LEVEL = 20f
        /**
         * Given in dp and multiplied by screen density before use, e.g. 50 × 2.625 = 131.25, which
         * `toInt` truncates to 131 px of padding around the marker bounds.
         */
        const val CAMERA_PADDING =
            50f // padding for camera to fit all markers in the screen
        private const val DEFAULT_BEARING = 0f
        private const val DEFAULT_TILT = 0f
    }

    sealed class Intent {
        /**
         * `padding` is in dp; handleIntent multiplies it by `density`, so padding 24 at density 3
         * becomes a 72 px status bar offset.
         */
        data class InitializeMap(
            val source: MarkerSource,
            val markerColor: W3WMarkerColor,
            val density: Float,
            val padding: Float = 0f,
        ) : Intent()

        /**
         * Ignored unless the state's concrete type matches the current map provider.
         */
        data class CameraUpdated(val cameraState: W3WCameraState<*>) : Intent()
        data class SetMapType(val mapType: W3WMapType) : Intent()
        data class SetMapProjection(val mapProjection: W3WMapProjection) : Intent()
        data class SetMapViewPort(val mapViewPort: W3WGridScreenCell) : Intent()
        data class MapClicked(val coordinates: W3WCoordinates) : Intent()
        data class ShowMarkerLabel(val marker: W3WMarker) : Intent()
        object HideMarkerLabel : Intent()
        object FetchCurrentLocation : Intent()
        /**
         * Clears the pending effect so the permission request is not launched again for the same
         * emission.
         */
        object ConsumeEffect : Intent()
    }

    sealed class Effect {
        object RequestLocationPermission : Effect()
    }

    /**
     * Holds at most one pending effect, which stays set until ConsumeEffect resets it to null.
     */
    private val _effect = MutableStateFlow<Effect?>(null)
    val effect = _effect.asStateFlow()

    /**
     * The raw markers last loaded; showLabel searches this list by words to find the full address
     * behind a tapped marker.
     */
    private var mapViewMarkers: List<MapViewMarker> = emptyList()
    /**
     * Marker whose popup is shown; null means no popup, and updateSelectedMarkerInfo reads it
     * after every camera or selection change.
     */
    private var markerInfo: W3WMarker? = null
    /**
     * Passed to the grid use case as the previous bound and replaced only when that use case
     * returns grid lines.
     */
    private var lastProcessedGridBound: W3WRectangle? = null
    /**
     * Pixel offset added to the projected y coordinate of the popup, taken from the InitializeMap
     * padding.
     */
    private var statusBarPaddingOffset: Float = 0f

    /**
     * Starts with a default Google camera state and no markers, with the recall button disabled.
     */
    internal val _uiState = MutableStateFlow(
        UiState(
            mapState = W3WMapState(
                isMyLocationEnabled = false,
                cameraState = W3WGoogleCameraState(CameraPositionState()),
            ),
            buttonState = W3WButtonsState(isRecallButtonEnabled = false),
        ),
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        // Both observers start collecting at construction, so the first provider emission may
        // replace the initial Google camera state.
        observeLocationStatus()
        observeMapProvider()
    }

    /**
     * Carries out a pending [effect] with the activity's permission [launcher].
     */
    fun handleEffect(
        launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
        effect: Effect?
    ) = mapViewActivityPermissionEffect(mutableStateOf(effect), launcher, this)

    /**
     * The InitializeMap branch converts dp padding to pixels here, so initializeMap always
     * receives pixels.
     */
    fun handleIntent(intent: Intent) {
        when (intent) {
            is Intent.InitializeMap -> initializeMap(intent.source, intent.markerColor, intent.density, intent.padding * intent.density)
            is Intent.CameraUpdated -> onCameraUpdated(intent.cameraState)
            is Intent.SetMapType -> setMapType(intent.mapType)
            is Intent.SetMapProjection -> setMapProjection(intent.mapProjection)
            is Intent.SetMapViewPort -> setMapViewPort(intent.mapViewPort)
            is Intent.MapClicked -> mapClicked(intent.coordinates)
            is Intent.ShowMarkerLabel -> viewModelScope.launch { showLabel(intent.marker) }
            Intent.HideMarkerLabel -> hideLabel()
            Intent.FetchCurrentLocation -> fetchCurrentLocation()
            Intent.ConsumeEffect -> _effect.value = null
        }
    }

    private fun initializeMap(
        source: MarkerSource,
        markerColor: W3WMarkerColor,
        density: Float,
        statusBarPadding: Float,
    ) {
        viewModelScope.launch {
            // Loading is set to true before the lookup and reset to false on both the success and
            // the failure path.
            _uiState.update { it.copy(isLoading = true) }
            // Only SharedList takes its color from the use case result; Direct and SavedList use
            // the color from the intent.
            val result = when (source) {
                is MarkerSource.Direct -> Result.success(MapViewMarkerList(source.markers, markerColor))
                is MarkerSource.SavedList -> getSavedListMarkersUseCase(source.listId, markerColor)
                is MarkerSource.SharedList -> getSharedListMarkersUseCase(source.listId)
            }
            // The result is destructured into markers and color, and those values, not the
            // intent's, are passed on to addAddressesToMap.
            result.onSuccess { (markers, color) ->
                _uiState.update { it.copy(isLoading = false) }
                addAddressesToMap(markers, color, density, statusBarPadding)
            }.onFailure {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    private fun observeLocationStatus() {
        viewModelScope.launch {
            // Mirrors every repository location status into the my-location button state.
            locationRepository.locationState.collect { locationState ->
                _uiState.update {
                    it.copy(
                        buttonState = it.buttonState.copy(
                            myLocationButtonStatus = locationState.status.toMapLocationStatus(),
                        ),
                    )
                }
            }
        }
    }

    private fun observeMapProvider() {
        viewModelScope.launch {
            mapRepository.mapType.collect { mapType ->
                val provider = if (mapType == AppPrefsManager.MapType.GOOGLE) MapProvider.GOOGLE_MAP else MapProvider.MAPBOX
                setMapProvider(provider)
            }
        }
        viewModelScope.launch {
            mapRepository.isNormalMap.collect { isNormal ->
                setMapType(if (isNormal) W3WMapType.NORMAL else W3WMapType.HYBRID)
            }
        }
    }

    /**
     * Rebuilds a camera of the requested provider from the current center, zoom, bearing and tilt,
     * whichever provider the old camera belonged to. Missing zoom, tilt or bearing fall back to
     * 20, 0 and 0. With no center at all, a default camera state is returned.
     */
    private fun createCameraState(mapProvider: MapProvider): W3WCameraState<*> {
        val currentState = _uiState.value.mapState
        val center = currentState.cameraState?.center
        val zoomLevel = currentState.cameraState?.zoomLevel
        val bearing = currentState.cameraState?.bearing
        val tilt = currentState.cameraState?.tilt

        return when (mapProvider) {
            MapProvider.GOOGLE_MAP -> {
                val cameraPosition = center?.let {
                    CameraPosition(
                        it.toGoogleLatLng(),
                        zoomLevel ?: CAMERA_ZOOM_LEVEL,
                        tilt ?: DEFAULT_TILT,
                        bearing ?: DEFAULT_BEARING,
                    )
                }
                val cameraPositionState = if (cameraPosition != null) CameraPositionState(cameraPosition) else CameraPositionState()
                W3WGoogleCameraState(cameraPositionState)
            }
            MapProvider.MAPBOX -> {
                val mapboxViewport = center?.let {
                    MapViewportState(
                        CameraState(
                            Point.fromLngLat(it.lng, it.lat),
                            EdgeInsets(0.0, 0.0, 0.0, 0.0),
                            zoomLevel?.toDouble() ?: CAMERA_ZOOM_LEVEL.toDouble(),
                            bearing?.toDouble() ?: DEFAULT_BEARING.toDouble(),
                            tilt?.toDouble() ?: DEFAULT_TILT.toDouble(),
                        ),
                    )
                }
                val finalMapboxViewport = mapboxViewport ?: MapViewportState()
                W3WMapboxCameraState(finalMapboxViewport)
            }
        }
    }

    /**
     * A camera state whose type does not match the current provider is dropped before any state
     * changes; otherwise it is stored, and then the grid, popup position and China check are
     * refreshed from it.
     */
    private fun onCameraUpdated(newCameraState: W3WCameraState<*>) {
        val currentMapProvider = _uiState.value.mapProvider

        val cameraStateMatchesProvider = when (currentMapProvider) {
            MapProvider.GOOGLE_MAP -> newCameraState is W3WGoogleCameraState
            MapProvider.MAPBOX -> newCameraState is W3WMapboxCameraState
        }

        if (!cameraStateMatchesProvider) return

        _uiState.update { it.copy(mapState = it.mapState.copy(cameraState = newCameraState)) }

        newCameraState.gridBound?.let { updateGrid(it) }
        updateSelectedMarkerInfo()

        newCameraState.center?.let { checkIfInChina(it) }
    }

    /**
     * Same type test as onCameraUpdated, used by setMapProvider to decide whether the existing
     * camera can be kept.
     */
    private fun W3WCameraState<*>.matchesProvider(mapProvider: MapProvider): Boolean = when (mapProvider) {
        MapProvider.GOOGLE_MAP -> this is W3WGoogleCameraState
        MapProvider.MAPBOX -> this is W3WMapboxCameraState
    }

    /**
     * Inside China, a non-normal map type is forced back to NORMAL and the provider switch button
     * is disabled; outside, the button is re-enabled on every camera update.
     */
    private fun checkIfInChina(coordinates: W3WCoordinates) {
        val currentState = _uiState.value
        val isNormalMap = currentState.mapState.mapType == W3WMapType.NORMAL
        val isInChina = ChinaCoordinateUtil.isInChina(coordinates.lat, coordinates.lng)
        if (!isNormalMap && isInChina) {
            setMapType(W3WMapType.NORMAL)
        }
        _uiState.update {
            it.copy(
                buttonState = it.buttonState.copy(
                    isMapProviderSwitchEnable = !isInChina,
                ),
            )
        }
    }

    private fun setMapType(mapType: W3WMapType) {
        _uiState.update {
            it.copy(mapState = it.mapState.copy(mapType = mapType))
        }
    }

    private fun setMapProvider(mapProvider: MapProvider) {
        val currentState = _uiState.value.mapState
        // True only when a camera already exists and its type fits the new provider; a null camera
        // gives false, so a fresh camera is built.
        val requiresCameraStateSync = currentState.cameraState?.matchesProvider(mapProvider) ?: false
        val newCameraState = if (requiresCameraStateSync) currentState.cameraState else createCameraState(mapProvider)
        _uiState.update {
            it.copy(
                mapProvider = mapProvider,
                mapState = it.mapState.copy(
                    cameraState = newCameraState,
                ),
            )
        }
    }

    private fun setMapProjection(mapProjection: W3WMapProjection) {
        _uiState.update { it.copy(buttonState = it.buttonState.copy(mapProjection = mapProjection)) }
    }

    private fun setMapViewPort(mapViewPort: W3WGridScreenCell) {
        _uiState.update { it.copy(buttonState = it.buttonState.copy(mapViewPort = mapViewPort)) }
    }

    /**
     * The offset and marker list are stored synchronously before the coroutine starts, so a label
     * request arriving meanwhile can already find addresses.
     */
    private fun addAddressesToMap(
        mapviewMarkers: List<MapViewMarker>,
        markerColor: W3WMarkerColor,
        density: Float,
        statusBarPadding: Float = 0f,
    ) {
        statusBarPaddingOffset = statusBarPadding
        this.mapViewMarkers = mapviewMarkers

        viewModelScope.launch {
            // Converting on the Default dispatcher keeps the main thread free; each marker takes
            // the chosen color and uses its label as the title.
            val markers = withContext(Dispatchers.Default) {
                mapviewMarkers.map {
                    it.address.toW3WMarker().copy(
                        color = markerColor,
                        title = it.label,
                    )
                }
                    .toImmutableList()
            }
            _uiState.update {
                it.copy(mapState = _uiState.value.mapState.copy(markers = markers))
            }

            // Show label for first marker so user knows which is the 1st.
            markers.firstOrNull()?.let { showLabel(it) }

            // If the first marker with a center is in China and the provider is not Google Maps,
            // wait for a Google camera state before moving the camera.
            mapviewMarkers.firstNotNullOfOrNull { it.address.center }?.let { center ->
                awaitMapProviderForChina(center)
            }

            // One marker zooms to its center at level 18; any other count fits the camera to the
            // centers that exist, with markers lacking a center left out of the bounds.
            if (mapviewMarkers.size == 1) {
                val coordinates = mapviewMarkers.firstNotNullOfOrNull { it.address.center }
                coordinates?.let { coords ->
                    _uiState.value.mapState.cameraState?.moveToPosition(coords, 18f)
                }
            } else {
                val bounds = mapviewMarkers.mapNotNull { it.address.center }
                _uiState.value.mapState.cameraState?.moveToPosition(
                    coordinates = bounds,
                    padding = (CAMERA_PADDING * density).toInt(),
                )
            }
        }
    }

    /**
     * When [coordinates] are in China and the map provider is not Google Maps, suspends until
     * a [W3WGoogleCameraState] is present in [uiState], so the following camera move operates
     * on a Google camera state.
     */
    private suspend fun awaitMapProviderForChina(coordinates: W3WCoordinates) {
        if (!ChinaCoordinateUtil.isInChina(coordinates.lat, coordinates.lng)) return
        if (_uiState.value.mapProvider == MapProvider.GOOGLE_MAP) return
        // `first` suspends until a matching state is emitted, so if the provider never switches to
        // Google the coroutine waits until viewModelScope is cancelled.
        uiState.first { it.mapState.cameraState is W3WGoogleCameraState }
    }

    /**
     * The first marker in list order whose square contains the tap wins; a tap outside every
     * square hides the label.
     */
    private fun mapClicked(coordinates: W3WCoordinates) {
        val clicked = _uiState.value.mapState.markers.find {
            isCoordinateInSquare(coordinates, it.square)
        }
        if (clicked != null) {
            viewModelScope.launch { showLabel(clicked) }
        } else {
            hideLabel()
        }
    }

    /**
     * The popup is shown even when no loaded address has matching words; in that case
     * `selectedSuggestion` becomes null and the selection use case is not called.
     */
    private suspend fun showLabel(marker: W3WMarker) {
        markerInfo = marker

        val address = mapViewMarkers.find { it.address.words == marker.words }?.address

        _uiState.update { it.copy(selectedSuggestion = address) }

        updateSelectedMarkerInfo()
        address?.let { selectAddressUseCase(it) }
    }

    private fun hideLabel() {
        markerInfo = null
        _uiState.update { it.copy(selectedSuggestion = null) }
        updateSelectedMarkerInfo()
    }

    /**
     * Converts the marker center to screen pixels through the last projection and shifts y by the
     * status bar offset. For example, a projected (300, 500) with offset 72 gives (300, 572). The
     * position is null when there is no marker, no center or no projection.
     */
    private fun updateSelectedMarkerInfo() {
        val currentProjection = _uiState.value.buttonState.mapProjection
        val screenLocation = markerInfo?.let { marker ->
            marker.center?.let { center ->
                currentProjection?.toScreenLocation(center)
                    ?.let { screenLocation ->
                        PointF(screenLocation.x, screenLocation.y + statusBarPaddingOffset)
                    }
            }
        }

        _uiState.update {
            it.copy(
                markerPopUpAnnotationState = it.markerPopUpAnnotationState.copy(
                    markerPosition = screenLocation,
                    marker = markerInfo,
                ),
            )
        }
    }

    private fun fetchCurrentLocation() {
        // Without permission, only the effect is raised and no fetch happens; the UI must run
        // handleEffect and later send FetchCurrentLocation again.
        if (!locationRepository.isLocationPermissionGranted()) {
            _effect.value = Effect.RequestLocationPermission
            return
        }
        viewModelScope.launch {
            try {
                val result = locationRepository.fetchLocation()
                // A failed Result and any thrown exception both leave the camera and accuracy
                // untouched.
                if (result.isSuccess) {
                    val location = result.getOrThrow()
                    moveToPosition(W3WCoordinates(location.latitude, location.longitude))
                    // Accuracy is stored only when the location reports one, so an earlier value
                    // remains otherwise.
                    if (location.hasAccuracy()) {
                        _uiState.update { it.copy(buttonState = it.buttonState.copy(locationAccuracy = location.accuracy)) }
                    }
                }
            } catch (e: Exception) {
                // Location fetch failures are ignored.
            }
        }
    }

    /**
     * Animates over 500 ms to zoom 20 using whichever provider's camera is current at launch time.
     */
    private fun moveToPosition(coordinates: W3WCoordinates) {
        viewModelScope.launch {
            _uiState.value.mapState.cameraState?.moveToPosition(
                coordinates,
                zoomLevel = CAMERA_ZOOM_LEVEL,
                duration = 500L,
            )
        }
    }

    // Recomputes the grid lines for the bound and remembers it as the last processed one.
    private fun updateGrid(gridBound: W3WRectangle) {
        viewModelScope.launch {
            val gridLines = updateGridUseCase(
                gridBound,
                _uiState.value.mapState.cameraState,
                lastProcessedGridBound,
            )
            // When the use case returns null, both the existing grid lines and the last processed
            // bound stay as they were.
            gridLines?.let { gridLines ->
                _uiState.update { it.copy(mapState = it.mapState.copy(gridLines = gridLines)) }
                lastProcessedGridBound = gridBound
            }
        }
    }

    /**
     * One-to-one mapping from the data-layer status enum to the map component's enum of the same
     * name.
     */
    internal fun com.elnevia.core.data.model.LocationStatus.toMapLocationStatus(): LocationStatus = when (this) {
        com.elnevia.core.data.model.LocationStatus.SEARCHING -> LocationStatus.SEARCHING
        com.elnevia.core.data.model.LocationStatus.ACTIVE -> LocationStatus.ACTIVE
        com.elnevia.core.data.model.LocationStatus.INACTIVE -> LocationStatus.INACTIVE
    }

    /**
     * Bounds are inclusive on all four edges. For example, sw (51.50, -0.13) and ne (51.51, -0.12)
     * contain (51.505, -0.125), and a point exactly on lat 51.51 also counts as inside.
     */
    private fun isCoordinateInSquare(coordinates: W3WCoordinates, square: W3WRectangle): Boolean {
        val lat = coordinates.lat
        val lng = coordinates.lng
        val sw = square.southwest
        val ne = square.northeast
        return lat >= sw.lat && lat <= ne.lat && lng >= sw.lng && lng <= ne.lng
    }
}
