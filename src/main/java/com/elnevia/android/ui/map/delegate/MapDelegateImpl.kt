package com.elnevia.android.ui.map.delegate

import android.graphics.PointF
import android.location.Location
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.elnevia.android.W3WApplication
import com.elnevia.android.offlinesync.SavedPlaceModel
import com.elnevia.android.ui.main.uimodels.GpsAccuracyModel
import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.HistoryPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.components.compose.maps.MapProvider
import com.elnevia.components.compose.maps.mapper.toGoogleLatLng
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
import com.elnevia.components.compose.maps.utils.angleOfPoints
import com.elnevia.core.data.repository.LocationRepository
import com.elnevia.core.data.repository.MapRepository
import com.elnevia.core.data.repository.SelectedAddressRepository
import com.elnevia.core.data.repository.ElneViaRepository
import com.elnevia.core.data.util.chinashift.ChinaCoordinateUtil
import com.elnevia.core.designsystem.utils.W3WListColorUtils
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WRectangle
import com.elnevia.domain.usecase.ConvertToW3WUseCase
import com.elnevia.domain.usecase.ObserveUserTierUseCase
import com.elnevia.domain.usecase.SelectAddressUseCase
import com.elnevia.mapmodel.SavedPlace
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * Implementation of [MapDelegate] that handles all map business logic.
 *
 * This class manages:
 * - Map initialization and provider switching (Google Maps vs Mapbox)
 * - Camera state recreation during provider switches
 * - Grid calculation and updates based on camera movement
 * - Automatic map type switching for China locations
 * - Middleware between UI interactions and map rendering
 * - Location state tracking with accuracy monitoring
 */
class MapDelegateImpl @Inject constructor(
    private val analyticsHandler: MapAnalyticsHandler,
    @PublishedApi internal val savedLocationsAndListsPresenter: SavedLocationsAndListsPresenter,
    private val deepLinkAddressPresenter: DeepLinkAddressPresenter,
    private val defaultsProvider: DefaultsProvider,
    @PublishedApi internal val elneViaRepository: ElneViaRepository,
    private val locationRepository: LocationRepository,
    private val convertToW3WUseCase: ConvertToW3WUseCase,
    private val prefsManager: AppPrefsManager,
    private val historyPresenter: HistoryPresenter,
    @PublishedApi internal val mapRepository: MapRepository,
    private val observeUserTierUseCase: ObserveUserTierUseCase,
    private val selectedAddressRepository: SelectedAddressRepository,
    private val selectAddressUseCase: SelectAddressUseCase,
) : MapDelegate {
    companion object {
        private const val TAG = "MapDelegate"
        /**
         * This value is both the lowest zoom at which the grid is extended and the default zoom of
         * a new camera state, so changing it moves both.
         */
        const val GRID_DRAW_LEVEL = 19f
        private const val DEFAULT_BEARING = 0.0f
        private const val DEFAULT_TILT = 0.0f
        /**
         * This is a fraction of the grid's width and height, applied on each side.
         */
        private const val GRID_THRESHOLD = 0.10 // 10% threshold
    }

    /* ---------- Grid Tracking ---------- */
    /**
     * Tracks the currently loaded/drawn grid bounds.
     * Compared against camera changes to detect when grid needs recalculation.
     * Prevents redundant grid updates when camera moves but remains within grid bounds.
     */
    internal var lastProcessedGridBound: W3WRectangle? = null
    /**
     * This starts false, so the first camera update below zoom 19 counts as a transition for the
     * zoom-out event.
     */
    private var wasZoomBelowGridThreshold = false

    /* ---------- List color map ---------- */
    private var onListColorMapUpdatedCallback: ((HashMap<Long, String>) -> Unit)? = null
    private var onSavedPlacesChangedCallback: ((List<SavedPlaceModel>) -> Unit)? = null

    /* ---------- Map Markers ---------- */
    /**
     * Cache for all markers currently displayed on the map.
     * Key: "placeId-listId" composite string
     * Value: W3WMarker object ready to be rendered
     * Prevents regenerating markers when data hasn't changed.
     */
    @PublishedApi
    internal val markerCache = mutableMapOf<String, W3WMarker>()

    /**
     * Snapshot of marker data for change detection.
     * Mirrors markerCache structure but stores source data instead of rendered markers.
     * Used to detect which markers need updates when saved places/lists change.
     */
    @PublishedApi
    internal val markerSourceCache = mutableMapOf<String, MarkerSourceSnapshot>()

    /* ---------- Map State ---------- */
    @PublishedApi
    internal val _mapState = MutableStateFlow(
        W3WMapState(
            isLocationPermissionGranted = locationRepository.isLocationPermissionGranted(),
            cameraState = createCameraState(getMapProviderFromSharedPrefs())
        )
    )
    override val mapState: StateFlow<W3WMapState> = _mapState.asStateFlow()


    /* ---------- UI Buttons State ---------- */
    @PublishedApi
    internal val _buttonState = MutableStateFlow(W3WButtonsState(isRecallButtonEnabled = true))
    override val mapButtonsState: StateFlow<W3WButtonsState> = _buttonState.asStateFlow()
    /**
     * This is assigned only in initMapDelegate, so reading mapProvider before that call throws
     * UninitializedPropertyAccessException. The same precondition applies to delegateScope for
     * every method that launches work.
     */
    private lateinit var _mapProviderDerived: StateFlow<MapProvider>

    /**
     * Derived state flow that maps [mapState] to [MapProvider].
     * Automatically updates whenever [mapState] changes.
     */
    override val mapProvider: StateFlow<MapProvider>
        get() = _mapProviderDerived

    @PublishedApi
    internal val _isMapReady = MutableStateFlow(false)

    private val _lowGpsAccuracyWarning = MutableStateFlow<GpsAccuracyModel?>(null)
    override val lowGpsAccuracyWarning: StateFlow<GpsAccuracyModel?> =
        _lowGpsAccuracyWarning.asStateFlow()

    /* ---------- Coroutine Scope ---------- */
    /**
     * CoroutineScope for map delegate operations.
     */
    private lateinit var delegateScope: CoroutineScope

    /* ---------- Deep Link State ---------- */
    // Flag to track if map was opened with a deep link containing specific location
    private var isOpenedFromDeepLinkLocation = false

    /* ---------- User Location State ---------- */
    /**
     * Last known user location.
     * Updated through [saveLastKnownLocation].
     */
    override var lastKnownLocation: W3WCoordinates? = null
        private set

    override fun initMapDelegate(scope: CoroutineScope) {
        delegateScope = scope
        // The initialValue is computed from the current camera state, so collectors get a provider
        // at once. distinctUntilChanged makes the flow emit only when the camera state type flips,
        // not on every camera move.
        _mapProviderDerived = mapState
            .map { if (it.cameraState is W3WGoogleCameraState) MapProvider.GOOGLE_MAP else MapProvider.MAPBOX }
            .distinctUntilChanged()
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = if (_mapState.value.cameraState is W3WGoogleCameraState) MapProvider.GOOGLE_MAP else MapProvider.MAPBOX
            )
        observeUserTier()
        initSavedLocationsRepository()
        observeMapProvider()
        observeLocation()
        observeSelectedAddress()
    }

    private fun observeSelectedAddress() {
        delegateScope.launch {
            selectedAddressRepository.selected.collect(SelectedAddressCollector(this@MapDelegateImpl))
        }
    }

    /* ---------- Map Interactions ---------- */

    /**
     * Processes user interactions from the map UI.
     * Handles camera updates, map type switches, grid calculations, and more.
     *
     * @param action The map action to process
     */
    override fun onMapAction(action: MapAction) {
        when (action) {
            is MapAction.CameraUpdated -> handleCameraUpdate(action.cameraState)
            is MapAction.SetMapProjection -> updateMapProjection(action.mapProjection)
            is MapAction.SetMapViewPort -> updateMapViewPort(action.mapViewPort)
            is MapAction.SwitchMapType -> toggleMapType()
            is MapAction.MapClicked -> handleMapClicked(action.coordinates)
            is MapAction.MarkerClicked -> onMarkerClick(action.marker)
            is MapAction.MyLocationButtonClicked -> handleMyLocationButtonClicked()
            is MapAction.MapUserRefreshed -> onMapUserRefreshed()
            is MapAction.RecallButtonClicked -> handleRecallButtonClicked()
            is MapAction.RecallButtonPositionProvided -> setRecallButtonPosition(action.position)
            is MapAction.SetSelectedAddress -> selectAndNavigateToLocation(
                coordinates = action.coordinates,
                zoom = action.zoomLevel,
                originalAddress = action.originalAddress
            )

            is MapAction.MapLoaded -> {
                // Pending moveToPosition calls are waiting on this flag and resume once it is set.
                _isMapReady.value = true
                // A pending deep link takes precedence. The initial location is shown only when
                // nothing has been selected yet, so an earlier selection is not replaced.
                if (isOpenedFromDeepLinkLocation) openDeepLinkAddress()
                else if (_mapState.value.selectedAddress == null) displayInitialLocation()
            }

            is MapAction.GridDrawn -> {
                // The preference flag makes this event fire once across sessions. It is set only
                // after the event has been logged.
                if (!prefsManager.didSendViewGridFirstTimeEvent) {
                    analyticsHandler.logViewGridEvent()
                    prefsManager.didSendViewGridFirstTimeEvent = true
                }
            }
        }
    }

    /**
     * Returns null when nothing is selected.
     */
    override val selectedSavedLocation: SavedPlace?
        get() = _mapState.value.selectedAddress?.center?.let {
            savedLocationsAndListsPresenter.getSavedPlace(it)
        }

    override fun onGoToMyLocationFromDeepLink(
        deeplinkKey: String,
        url: String?
    ) {
        logMyLocationDeepLinkEvent(deeplinkKey, url)
        delegateScope.launch { navigateToMyLocation() }
    }

    override fun onSelectDeepLinkLocation(
        location: W3WCoordinates,
        address: String,
        isFromContentScreen: Boolean
    ) {
        // displayInitialLocation and MapLoaded read this flag to open the deep link instead of the
        // default or user location.
        isOpenedFromDeepLinkLocation = true
        deepLinkAddressPresenter.clearDeeplinkFlag()
        deepLinkAddressPresenter.setDeepLinkData(
            deepLinkLocation = W3WCoordinates(
                lat = location.lat, lng = location.lng
            ), address = address
        )
        // Because the flag was just set, displayInitialLocation opens the deep link at once
        // instead of waiting for MapLoaded.
        if (isFromContentScreen) {
            displayInitialLocation()
        }
    }

    /* ---------- Map Provider Observation ---------- */

    /**
     * Observes the map type preference and the normal map flag from the map repository.
     * Called during initialization.
     */
    private fun observeMapProvider() {
        delegateScope.launch {
            mapRepository.mapType.collect(MapTypeCollector(this@MapDelegateImpl))
        }
        delegateScope.launch {
            mapRepository.isNormalMap.collect(MapTypeSelector(this@MapDelegateImpl))
        }
    }

    private fun observeLocation() {
        delegateScope.launch {
            // Equal consecutive states are dropped. A newer state cancels the handler that is
            // still running for the previous one.
            locationRepository.locationState
                .distinctUntilChanged()
                .collectLatest { observeLocationState(it) }
        }
    }

    /**
     * Stores the last known location in memory and as the current user location in preferences.
     */
    internal fun saveLastKnownLocation(
        latitude: Double,
        longitude: Double
    ) {
        lastKnownLocation = W3WCoordinates(latitude, longitude)
        // The coordinates are stored as Float. Near 51° the spacing between Float values is about
        // 3.8e-6°, roughly 0.4 m, so the stored location is slightly rounded.
        prefsManager.setCurrentUserLocation(
            latitude = latitude.toFloat(), longitude = longitude.toFloat()
        )
    }

    /**
     * Determines which map provider to use based on SharedPreferences.
     * Returns GOOGLE_MAP if the stored map type is GOOGLE, otherwise MAPBOX.
     *
     * @return MapProvider based on user preferences
     */
    private fun getMapProviderFromSharedPrefs(): MapProvider {
        // The stored preference is compared with an enum ordinal, so reordering
        // AppPrefsManager.MapType changes what saved values mean. Any value other than the GOOGLE
        // ordinal, including an unknown one, selects Mapbox.
        return if (prefsManager.mapType == AppPrefsManager.MapType.GOOGLE.ordinal) {
            MapProvider.GOOGLE_MAP
        } else {
            MapProvider.MAPBOX
        }
    }

    /**
     * Determines if the grid should be recalculated based on camera state changes.
     * Returns true if grid needs recalculation, false otherwise.
     *
     * Always recalculates when no grid has been processed yet. Otherwise the grid is
     * recalculated only when the zoom level is at least 19 and the visible bounds exceed
     * the grid bounds (using 10% threshold to avoid jitter), preserving the existing grid
     * during zoom out.
     *
     * @param gridBound The current grid bounds
     * @param cameraState The current camera state
     * @return True if grid should be recalculated, false otherwise
     */
    internal fun shouldCalculateGrid(
        gridBound: W3WRectangle?,
        cameraState: W3WCameraState<*>?
    ): Boolean {
        // With no grid drawn yet, this returns true even when there is no camera state. A missing
        // visible bound keeps the existing grid.
        if (gridBound == null) return true
        if (cameraState?.visibleBound == null) return false

        // Check zoom level first - don't extend grid if zoom is below threshold
        if (isBelowMinimumZoom(cameraState)) {
            return false
        }

        // Check if visible bounds exceed grid bounds (using 10% threshold to avoid jitter)
        return !isVisibleBoundFullyInsideGridBound(
            cameraState.visibleBound!!,
            gridBound
        )
    }

    /**
     * A null camera state counts as below the minimum zoom. Zoom exactly 19 is not below it.
     */
    private fun isBelowMinimumZoom(cameraState: W3WCameraState<*>?): Boolean =
        cameraState?.let { it.zoomLevel < GRID_DRAW_LEVEL } ?: true

    private fun isVisibleBoundFullyInsideGridBound(
        visibleBound: W3WRectangle,
        gridBound: W3WRectangle,
        threshold: Double = GRID_THRESHOLD
    ): Boolean {
        // The grid is shrunk by 10% of its size on every side before the visible area is tested
        // against it. For example, a grid 0.002° wide from lng 10.000 to 10.002 gives a 0.0002°
        // margin, so the visible area must stay between 10.0002 and 10.0018.
        val gridWidth = gridBound.northeast.lng - gridBound.southwest.lng
        val gridHeight = gridBound.northeast.lat - gridBound.southwest.lat

        val lngThreshold = gridWidth * threshold
        val latThreshold = gridHeight * threshold

        return visibleBound.southwest.lng >= gridBound.southwest.lng + lngThreshold &&
                visibleBound.southwest.lat >= gridBound.southwest.lat + latThreshold &&
                visibleBound.northeast.lng <= gridBound.northeast.lng - lngThreshold &&
                visibleBound.northeast.lat <= gridBound.northeast.lat - latThreshold
    }

    /**
     * Observes user subscription tier for feature gating.
     */
    private fun observeUserTier() {
        delegateScope.launch {
            observeUserTierUseCase().collect(UserTierCollector(this@MapDelegateImpl))
        }
    }

    /* ---------- Saved Locations Repository ---------- */

    /**
     * Initializes saved locations repository.
     * Subscribes to saved places and list color map changes.
     * Triggers marker updates when saved locations or lists change.
     */
    private fun initSavedLocationsRepository() {
        // The lambdas are kept in fields so cleanupMapDelegate can remove the exact same
        // instances. Each change launches its own coroutine in delegateScope.
        onSavedPlacesChangedCallback = {
            delegateScope.launch { updateSavedLocationMarkers(it) }
        }
        savedLocationsAndListsPresenter.addOnSavedPlacesChangedCallback(
            onSavedPlacesChangedCallback!!
        )

        onListColorMapUpdatedCallback = {
            delegateScope.launch { refreshSavedPlaceMarkers() }
        }
        savedLocationsAndListsPresenter.addOnListColorMapUpdatedCallback(
            onListColorMapUpdatedCallback!!
        )

        savedLocationsAndListsPresenter.registerForLocationChanges()
    }

    /**
     * The fields are nulled after removal, so calling this again removes nothing.
     */
    override fun cleanupMapDelegate() {
        onSavedPlacesChangedCallback?.let {
            savedLocationsAndListsPresenter.removeOnSavedPlacesChangedCallback(it)
        }
        onSavedPlacesChangedCallback = null

        onListColorMapUpdatedCallback?.let {
            savedLocationsAndListsPresenter.removeOnListColorMapUpdatedCallback(it)
        }
        onListColorMapUpdatedCallback = null
    }

    /* ---------- Initial Location Setup ---------- */

    /**
     * Displays the initial map location based on app state.
     * Priority order:
     * 1. If opened from deep link: show deep link location
     * 2. Load default location first, then try to get user's current location
     *
     * This ensures that if location detection fails, user still sees the default location.
     */
    private fun displayInitialLocation() {
        if (isOpenedFromDeepLinkLocation) {
            openDeepLinkAddress()
        } else {
            // The default location is selected first, so the map shows a square even if permission
            // is missing or the location fetch fails.
            delegateScope.launch {
                // Navigate to defaultProvider location immediately
                navigateToDefaultLocation()

                // Only attempt to get user location if permission is granted
                if (!locationRepository.isLocationPermissionGranted()) {
                    return@launch
                }

                // Fetch user's location
                val location = navigateToMyLocationWaitForAddress()

                // Log analytics only for valid user location
                location?.takeIf { it.hasAccuracy() }?.also {
                    // Locations without accuracy are never logged. logGeoLocateOnAppOpenEvent also
                    // skips a rounded accuracy of 0, so fixes under 0.5 m are not logged either.
                    logGeoLocateOnAppOpenEvent(it.accuracy.roundToInt())
                }

            }
        }
    }

    @PublishedApi
    internal fun createCameraState(mapProvider: MapProvider): W3WCameraState<*> {
        // During construction this runs inside the initializer of _mapState, whose field is still
        // null, so reading .value throws and runCatching turns that into null. The first camera
        // state therefore starts at the defaults provider location, while later calls during a
        // provider switch carry over the current center, zoom, bearing and tilt.
        val currentCameraState = runCatching { _mapState.value.cameraState }.getOrNull()
        val currentCenter = currentCameraState?.center ?: W3WCoordinates(
            defaultsProvider.getDefaultLatitude().toDouble(),
            defaultsProvider.getDefaultLongitude().toDouble()
        )
        val zoom = currentCameraState?.zoomLevel
        val bearing = currentCameraState?.bearing
        val tilt = currentCameraState?.tilt
        return when (mapProvider) {
            MapProvider.GOOGLE_MAP -> W3WGoogleCameraState(
                CameraPositionState(
                    position = CameraPosition(
                        currentCenter.toGoogleLatLng(),
                        zoom ?: GRID_DRAW_LEVEL,
                        tilt ?: DEFAULT_TILT,
                        bearing ?: DEFAULT_BEARING
                    )
                )
            )

            // Google's CameraPosition takes zoom, tilt and bearing in that order, while Mapbox's
            // CameraState takes padding, zoom, bearing and then pitch, and Point.fromLngLat takes
            // longitude first. Keep each argument order as it stands.
            MapProvider.MAPBOX -> W3WMapboxCameraState(
                MapViewportState(
                    CameraState(
                        Point.fromLngLat(
                            currentCenter.lng, currentCenter.lat
                        ),
                        EdgeInsets(0.0, 0.0, 0.0, 0.0),
                        zoom?.toDouble() ?: GRID_DRAW_LEVEL.toDouble(),
                        bearing?.toDouble() ?: DEFAULT_BEARING.toDouble(),
                        tilt?.toDouble() ?: DEFAULT_TILT.toDouble()
                    )
                )
            )
        }
    }

    /* ---------- Map State Handling ---------- */

    /**
     * Handles camera state updates from the map.
     * Ignores updates coming from a different provider than the current camera state.
     * Updates the grid, the recall button and the China map type handling.
     *
     * @param cameraState The new camera state
     */
    private fun handleCameraUpdate(cameraState: W3WCameraState<*>) {
        // A camera update whose class differs from the current state comes from the provider that
        // was just replaced, so it is dropped. When no state is held yet, any update is accepted.
        if (_mapState.value.cameraState != null &&
            _mapState.value.cameraState?.javaClass != cameraState.javaClass
        ) {
            // Provider switched
            return
        }

        // Update state
        _mapState.update {
            it.copy(
                cameraState = cameraState,
            )
        }

        // Update grid
        cameraState.gridBound?.let { updateGrid(it) }

        // Update Recall Button
        updateRecallButtonState()

        checkAndLogZoomOutEvent(cameraState)

        // Switch to the normal map type when panning to China
        switchToNormalMapIfInChina(_mapState.value.cameraState?.center ?: return)
    }

    /**
     * Updates camera position to specific coordinates with optional zoom level.
     * Non-blocking - executes on coroutine scope once the map is ready.
     * Includes default bearing and tilt values.
     *
     * @param coordinates The w3w coordinate to move to
     * @param zoomLevel Optional zoom level
     */
    private fun moveToPosition(
        coordinates: W3WCoordinates,
        zoomLevel: Float? = null
    ) {
        delegateScope.launch {
            // This suspends until the map has loaded. The camera state is read only after that, so
            // a state created by a provider switch in the meantime is the one that moves.
            _isMapReady.first { it }

            _mapState.value.cameraState?.let {
                it.moveToPosition(
                    center = coordinates,
                    zoomLevel = zoomLevel,
                    duration = 500L
                )
            }
        }
    }

    /**
     * Drawing grid again from the W3WRectangle
     */
    private fun updateGrid(rectangle: W3WRectangle) {
        delegateScope.launch {
            loadGrid(rectangle)
        }
    }

    /* ---------- Location Navigation ---------- */

    /**
     * Navigates to the user's current location using proper Result handling.
     * Selects the location and updates the accuracy state and button indicators.
     *
     * This method uses Kotlin's Result type to cleanly handle success and error cases
     * without throwing exceptions.
     *
     * @return Location data (or null on error)
     */
    private suspend fun navigateToMyLocation(): Location? {
        // Result.map does not catch exceptions: one thrown inside this block propagates instead of
        // turning into null. selectAndNavigateToLocation only launches its work, so the accuracy
        // update can run before the square is selected.
        return locationRepository.fetchLocation().map { location ->
            selectAndNavigateToLocation(
                coordinates = W3WCoordinates(
                    lat = location.latitude, lng = location.longitude
                )
            )
            updateLocationAccuracy(location)
            location
        }.getOrNull()
    }

    /**
     * Navigates to the user's current location using proper Result handling.
     * Updates location state, button indicators, selects the location, and saves it.
     *
     * @return Location data (or null on error)
     */
    private suspend fun navigateToMyLocationWaitForAddress(): Location? {
        // Unlike navigateToMyLocation, selectSquare is awaited here. The camera move and the saved
        // location therefore follow the finished selection, including any wait for Google Maps in
        // China.
        return locationRepository.fetchLocation().map { location ->
            selectSquare(W3WCoordinates(lat = location.latitude, lng = location.longitude))
            moveToPosition(
                W3WCoordinates(lat = location.latitude, lng = location.longitude), 20f
            )
            updateLocationAccuracy(location)
            setCurrentUserLocation(
                W3WCoordinates(
                    lat = location.latitude, lng = location.longitude
                )
            )
            location
        }.getOrNull()
    }

    /**
     * Navigates to the default w3w location.
     * Used as the initial location before the user's location is known.
     */
    private fun navigateToDefaultLocation() {
        // Uses zoom 19 instead of the 20 that selectAndNavigateToLocation uses by default.
        selectAndNavigateToLocation(
            coordinates = W3WCoordinates(
                lat = defaultsProvider.getDefaultLatitude().toDouble(), lng = defaultsProvider.getDefaultLongitude().toDouble()
            ), zoom = GRID_DRAW_LEVEL
        )
    }

    /**
     * Saves the user's current location as a fallback for next session.
     * Updates both history presenter and SharedPreferences.
     *
     * @param coordinate User's current coordinates
     */
    private fun setCurrentUserLocation(coordinate: W3WCoordinates) {
        historyPresenter.setCurrentLocation(coordinate)
        prefsManager.setCurrentUserLocation(
            latitude = coordinate.lat.toFloat(),
            longitude = coordinate.lng.toFloat()
        )
    }

    /* ---------- Location & Accuracy Management ---------- */

    /**
     * Updates location accuracy in the button state and triggers warning banner if needed.
     * Called after successfully fetching user's location.
     * Also updates the GPS accuracy warning model.
     *
     * @param location The location with accuracy information
     */
    private fun updateLocationAccuracy(location: Location) {
        // Without an accuracy value, both the button state and the warning are left as they were.
        if (!location.hasAccuracy()) return

        updateButtonStateWithAccuracy(location)
        handleGpsAccuracyWarning(location)
    }

    /**
     * Updates button state with location accuracy and status.
     * Sets LocationStatus to ACTIVE.
     *
     * @param location The location with accuracy information
     */
    private fun updateButtonStateWithAccuracy(location: Location) {
        _buttonState.update { currentState ->
            currentState.copy(
                locationAccuracy = location.accuracy,
                myLocationButtonStatus = LocationStatus.ACTIVE,
            )
        }
    }

    /**
     * Updates GPS accuracy warning model based on location accuracy.
     * Clears warning if accuracy is good.
     *
     * @param location The location with accuracy information
     */
    private fun handleGpsAccuracyWarning(location: Location) {
        if (isAccuracyGood(location.accuracy)) {
            _lowGpsAccuracyWarning.value = null
            return
        }

        val model = createGpsAccuracyModel(location)
        _lowGpsAccuracyWarning.value = model

        // Log analytics event
        logGPSAccuracyBannerEvent(
            accuracy = model.accuracy.roundToInt(),
            hasPoorAccuracy = model.isPoorAccuracy
        )
    }

    /**
     * Checks if location accuracy is within acceptable threshold.
     *
     * @param accuracy The accuracy value in meters
     * @return True if accuracy is good, false otherwise
     */
    private fun isAccuracyGood(accuracy: Float): Boolean {
        // The comparison is strict, so an accuracy equal to minGPSAccuracy is not good and shows
        // the banner.
        return accuracy < prefsManager.minGPSAccuracy
    }

    /**
     * Creates a warning model for GPS accuracy banner.
     *
     * @param location The location with accuracy information
     * @return GpsAccuracyModel with warning details
     */
    private fun createGpsAccuracyModel(location: Location): GpsAccuracyModel {
        val accuracyMeters = location.accuracy
        val shouldPrompt = locationRepository.isLocationPermissionGranted() &&
                !locationRepository.isPrecisedLocationEnabled()

        // The accuracy is poor when it lies outside [minGPSAccuracy, maxGPSAccuracy], with both
        // ends inclusive. This is only reached when accuracy >= min, so in practice poor means
        // above max. With min 20 and max 100, 50 m shows the banner as not poor and 150 m shows it
        // as poor.
        val hasPoorAccuracy =
            !(accuracyMeters <= prefsManager.maxGPSAccuracy && prefsManager.minGPSAccuracy <= accuracyMeters)

        return GpsAccuracyModel(
            accuracy = accuracyMeters.toDouble(),
            isPoorAccuracy = hasPoorAccuracy,
            isApproximateLocation = shouldPrompt
        )
    }

    /**
     * Switches the map type to normal when panning to China coordinates.
     * Disables the map provider switch while inside China.
     *
     * @param newCoordinate The coordinate to check
     */
    private fun switchToNormalMapIfInChina(newCoordinate: W3WCoordinates) {
        val currentMapType = _mapState.value.mapType
        val isNormalMap = currentMapType == W3WMapType.NORMAL

        // This only toggles when the type is not NORMAL. Since toggleMapType swaps HYBRID and
        // NORMAL, the result is NORMAL.
        if (!isNormalMap && ChinaCoordinateUtil.isInChina(
                newCoordinate.lat, newCoordinate.lng
            )
        ) {
            toggleMapType()
        }

        // The provider switch is recomputed on every camera update, so it is disabled inside China
        // and enabled again on leaving it.
        _buttonState.update { current ->
            current.copy(
                isMapProviderSwitchEnable = !ChinaCoordinateUtil.isInChina(
                    newCoordinate.lat,
                    newCoordinate.lng
                )
            )
        }
    }

    /* ---------- User Interaction Handling ---------- */

    /**
     * Handles user tapping on the map.
     * Logs square pressed analytics event.
     *
     * @param coordinates The coordinate tapped by the user
     */
    private fun handleMapClicked(coordinates: W3WCoordinates) {
        delegateScope.launch { selectSquare(coordinates) }
        logSquarePressedEvent()
    }

    /**
     * Waits for Google Maps to be ready if coordinate is in China.
     * Ensures Google Maps is active before camera moves to China.
     * If already in Google Maps, returns immediately.
     * Waits for Mapbox → Google switch and the following ready event.
     * Only executes if the coordinate is in China.
     *
     * @param coordinate The coordinate to check
     */
    private suspend fun ensureGoogleMapIfInChina(coordinate: W3WCoordinates) {
        // Outside China this returns at once. Inside China it suspends the caller until the camera
        // state is a Google one and the map reports ready again, however long that takes.
        if (!ChinaCoordinateUtil.isInChina(coordinate.lat, coordinate.lng)) {
            return
        }
        // STEP 1: Wait for provider to switch to Google Maps
        mapState.first { it.cameraState is W3WGoogleCameraState }

        // STEP 2: Wait for map to report ready after switching
        _isMapReady.first { it }
    }

    /**
     * Selects a square (or `w3w` address).
     *
     * @param coordinates The coordinate to set as the selected square or `w3w`
     * @param originalAddress Optional address text to keep instead of the converted words
     */
    private suspend fun selectSquare(coordinates: W3WCoordinates, originalAddress: String? = null) {
        // Only the conversion runs on IO; the fold branches run back on the caller's dispatcher.
        // On failure the error is logged and the selection is left unchanged.
        withContext(Dispatchers.IO) {
            convertToW3WUseCase(coordinates = coordinates)
        }.fold(onSuccess = { data ->
            // Preserve the original address format if provided (e.g., "filled.count.soap")
            val addressToSelect = if (originalAddress != null) {
                // The converted coordinates and square are kept and only the words are replaced by
                // the given text.
                data.copy(words = originalAddress)
            } else {
                data
            }
            selectAddressUseCase(addressToSelect)
            ensureGoogleMapIfInChina(coordinates)
        }, onFailure = {
            Timber.tag(TAG).e("Failed to convert coordinates: $it")
        })
    }

    /**
     * Handles when a marker on the map is clicked by the user.
     *
     * This method is an event handler to respond to marker selection interactions.
     * It selects the marker's square, fetching the W3W address related to the marker's location
     * and keeping the marker's words.
     *
     * @param marker The [W3WMarker] instance containing details of the marker clicked.
     */
    private fun onMarkerClick(marker: W3WMarker) {
        delegateScope.launch {
            selectSquare(marker.center, marker.words)
        }
    }

    /**
     * Toggles between hybrid and normal map types.
     * Updates the map state with the new type.
     * Logs analytics event for map type change.
     */
    private fun toggleMapType() {
        // Toggle between HYBRID and NORMAL
        delegateScope.launch {
            val newMapType =
                if (_mapState.value.mapType == W3WMapType.NORMAL) W3WMapType.HYBRID else W3WMapType.NORMAL
            _mapState.update { it.copy(mapType = newMapType) }
        }

        logMapTypeChangedEvent(_mapState.value.mapType == W3WMapType.NORMAL)
    }

    /**
     * Updates the current map projection.
     * Converts geographic coordinates to screen pixel coordinates.
     *
     * @param mapProjection The map projection to set
     */
    private fun updateMapProjection(mapProjection: W3WMapProjection) {
        _buttonState.update { it.copy(mapProjection = mapProjection) }
    }

    /**
     * Updates the current map viewport.
     * Derives the recall button viewport from it, with its top edge moved to the screen top.
     *
     * @param mapViewPort The visible screen cell
     */
    private fun updateMapViewPort(mapViewPort: W3WGridScreenCell) {
        // The recall viewport keeps the x of v1 and v2 with y set to 0, and copies v3 and v4
        // unchanged.
        _buttonState.update { current ->
            current.copy(
                mapViewPort = mapViewPort, recallButtonViewPort = W3WGridScreenCell(
                    PointF(mapViewPort.v1.x, 0f),
                    PointF(mapViewPort.v2.x, 0f),
                    mapViewPort.v3,
                    mapViewPort.v4
                )
            )
        }
    }

    /* ---------- Marker Management ---------- */

    /**
     * Rebuilds map markers for a list of W3W points.
     * Uses cache to avoid regenerating unchanged markers.
     * Converts saved place centers and colors to W3WMarker objects.
     *
     * @param savedPlaceModel The list of W3W points to create markers for
     */
    internal suspend fun updateMarkers(savedPlaceModel: List<SavedPlaceModel>) {
        // coroutineScope returns only after every child launched inside it has completed, so
        // callers see the markers fully updated.
        coroutineScope {
            updateMarkersCoroutine(savedPlaceModel)
        }
    }

    /**
     * Generates a unique key for marker caching.
     * Combines place ID and list ID to differentiate the same address in multiple lists.
     *
     * @param id The place ID
     * @param listId The list ID
     * @return Unique cache key
     */
    @PublishedApi
    internal fun getMarkerKey(id: String, listId: Long): String = "$id-$listId"

    /**
     * Gets the marker color for a given list ID.
     * Uses the list's assigned color or falls back to main list color.
     *
     * @param listId The list ID
     * @return Marker color for the list
     */
    @PublishedApi
    internal fun getMarkerColorFromListId(listId: Long): W3WMarkerColor {
        // A list with no color key falls back to the "list_color_00" marker color.
        val colorKey = savedLocationsAndListsPresenter.getColorKeyForListId(listId)
        return W3WListColorUtils.getMarkerColor(
            colorKey = colorKey ?: "list_color_00"
        )
    }

    /* ---------- My Location Button ---------- */

    /**
     * Handles My Location button click.
     * Navigates to the user's location and logs analytics.
     * Called when user taps the My Location button.
     */
    private fun handleMyLocationButtonClicked() {
        delegateScope.launch {
            val location = navigateToMyLocation()

            location?.let {
                logMyLocationClickEvent(
                    accuracy = it.accuracy.roundToInt(),
                    hasPreciseLocation = locationRepository.isPrecisedLocationEnabled()
                )
            }
        }
    }

    /**
     * The flags are passed on and then cleared, so each one affects a single sync.
     */
    private fun onMapUserRefreshed() {
        // sync data only after user refreshed
        savedLocationsAndListsPresenter.syncData(
            isPostSignupSync = prefsManager.isPostSignupSyncInMapScreen,
            isPostSignupSyncInSharedListScreen = prefsManager.isLoginFromSharedList
        )
        // reset after post signup sync
        prefsManager.isPostSignupSyncInMapScreen = false
        // reset after from shared list
        prefsManager.isLoginFromSharedList = false
    }

    /* ---------- Recall Button ---------- */

    /**
     * Handles Recall button click.
     * Moves camera back to the currently selected square.
     * Logs analytics event for recall interaction.
     */
    private fun handleRecallButtonClicked() {
        // Without a selected square this neither logs nor moves.
        _mapState.value.selectedAddress?.center?.let {
            analyticsHandler.logRecallPressedEvent(
                isSavedLocation = savedLocationsAndListsPresenter.isSavedLocation(
                    position = it
                )
            )
            moveToPosition(it)
        }
    }

    /**
     * Updates the position of recall button on screen.
     * Called when button's actual position is measured in UI.
     *
     * @param position The screen position of the recall button
     */
    private fun setRecallButtonPosition(position: PointF) {
        _buttonState.update { it.copy(recallButtonPosition = position) }
    }

    /**
     * Updates recall button state by calculating focus location visibility.
     *
     * This method calculates whether the selected address is visible within the current
     * map viewport and determines the recall button's rotation and state.
     *
     * Should be called
     * every time map content changes (camera movement, selected square change, user location change).
     */
    internal fun updateRecallButtonState() {
        // When the button is disabled, nothing is recomputed. Otherwise the state values are read
        // once inside the launched coroutine.
        if (!_buttonState.value.isRecallButtonEnabled) return
        delegateScope.launch {
            // Get all required data from StateFlows synchronously
            val currentButtonState = _buttonState.value

            val currentSelectedAddress = _mapState.value.selectedAddress

            // Extract nullable values to local variables for smart cast
            val focusLocation = currentSelectedAddress?.center
            val projection = currentButtonState.mapProjection
            val viewport = currentButtonState.recallButtonViewPort
            val recallPosition = currentButtonState.recallButtonPosition

            // Check all required data synchronously
            if (focusLocation == null || projection == null || viewport == null) return@launch

            // Move to UI thread for projection operations
            withContext(Dispatchers.Main) {
                // Projection calls run on the main thread. Nothing is updated when there is no
                // selection, projection or recall viewport.
                updateRecallButtonState(
                    mapProjection = projection,
                    selectedAddressCenter = focusLocation,
                    recallButtonViewport = viewport,
                    recallButtonPosition = recallPosition
                )
            }
        }
    }

    /**
     * Calculates the rotation angle for the recall button based on the location's screen position.
     * Used to point the button arrow towards the focus location when it's visible in the edge area.
     *
     * @param selectedScreenLocation The screen position of the focus location
     * @param recallButtonPosition The screen position of the recall button
     * @return The rotation angle in degrees
     */
    @PublishedApi
    internal fun computeRecallButtonRotation(
        selectedScreenLocation: PointF, recallButtonPosition: PointF
    ): Float {
        // The angle is turned half a circle and negated to get the button rotation. For example,
        // an angle of 30 gives -(180 + 30) = -210 degrees.
        val angle = angleOfPoints(recallButtonPosition, selectedScreenLocation)
        val finalAngle = 180f + angle
        return finalAngle * -1f
    }

    /**
     * Data class equality over all six fields means that a change in position, words or colorId
     * marks the marker for an update.
     */
    @PublishedApi
    internal data class MarkerSourceSnapshot(
        val placeId: String,
        val listId: Long,
        val lat: Double,
        val lng: Double,
        val threeWordAddress: String,
        val colorId: Long
    )

    @PublishedApi
    internal data class MarkerUpdateRequest(val listId: Long, val color: W3WMarkerColor)

    /* ---------- Deep Link Handling ---------- */

    /**
     * Opens and navigates to a deep link address once the map is ready.
     * Uses presenter callback to defer action until map initialization completes.
     */
    private fun openDeepLinkAddress() {
        /**
         * Both deep link flags are cleared after the address is handled, so a later MapLoaded
         * falls back to the initial location path.
         */
        deepLinkAddressPresenter.onMapReady { deepLinkLocation, address ->
            selectAndNavigateToLocation(
                coordinates = W3WCoordinates(
                    lat = deepLinkLocation.lat, lng = deepLinkLocation.lng
                ), originalAddress = address
            )

            deepLinkAddressPresenter.setOpenedFromDeepLink(false)
            isOpenedFromDeepLinkLocation = false
        }
    }

    /* ---------- Analytics ---------- */

    /**
     * Logs geolocate on app open analytics event.
     * Only logs once and only if accuracy is valid.
     * Includes precision status, address, and time elapsed since app start.
     */
    private fun logGeoLocateOnAppOpenEvent(accuracy: Int) {
        // This logs once across sessions and only for a positive accuracy.
        if (!prefsManager.didSendGeolocateOnAppOpenEvent && accuracy > 0) {
            val hasPreciseLocation = locationRepository.isPrecisedLocationEnabled()
            val address = _mapState.value.selectedAddress?.words ?: ""
            // This is in seconds; for example, 2500 ms since app start gives 2.5.
            val timeElapsed = (System.currentTimeMillis() - W3WApplication.appStartTime) / 1000.0

            analyticsHandler.logGoToMyLocationOnAppOpenEvent(
                accuracy, hasPreciseLocation, address, timeElapsed
            )

            prefsManager.didSendGeolocateOnAppOpenEvent = true
        }
    }

    /**
     * Tracks zoom transitions across GRID_DRAW_LEVEL and logs analytics event.
     * Logs "Zoomed Out" event only on first transition from above to below the threshold.
     * Only logs if the "Zoomed Out" event hasn't been sent before.
     *
     * @param cameraState The new camera state
     */
    private fun checkAndLogZoomOutEvent(cameraState: W3WCameraState<*>) {
        // The comparison is strict, so zoom 19.0 counts as above the threshold. The tracking flag
        // is updated on every call, so the event needs a crossing from at or above 19 to below it,
        // and the preference flag limits it to once across sessions.
        val isCurrentlyBelowThreshold = cameraState.zoomLevel < GRID_DRAW_LEVEL

        // Detect transition from above to below the threshold
        if (isCurrentlyBelowThreshold && !wasZoomBelowGridThreshold && !prefsManager.didSendZoomOutFirstTimeEvent) {
            analyticsHandler.logZoomedOutGridLevel()
            prefsManager.didSendZoomOutFirstTimeEvent = true
        }

        // Update the tracking state for future comparisons
        wasZoomBelowGridThreshold = isCurrentlyBelowThreshold
    }

    /**
     * Logs square pressed analytics event.
     * Includes address and saved location status.
     */
    private fun logSquarePressedEvent() {
        _mapState.value.selectedAddress?.center?.let {
            analyticsHandler.logSquarePressedEvent(
                coordinates = it,
                savedLocation = savedLocationsAndListsPresenter.getSavedPlace(
                    W3WCoordinates(
                        it.lat, it.lng
                    )
                )
            )
        }
    }

    /**
     * Logs map type changed analytics event.
     * Logs whether the map type is normal.
     */
    private fun logMapTypeChangedEvent(isMapNormal: Boolean) {
        analyticsHandler.logMapTypeChangedEvent(isMapNormal)
    }

    /**
     * Log my location deep link analytics event.
     */
    private fun logMyLocationDeepLinkEvent(
        eventKey: String,
        url: String? = null,
    ) {
        analyticsHandler.logMyLocationDeepLinkEvent(eventKey, url)
    }

    /*
     * Logs my location click analytics event.
     * Includes accuracy and precision status.
     */
    private fun logMyLocationClickEvent(
        accuracy: Int,
        hasPreciseLocation: Boolean
    ) {
        analyticsHandler.logMyLocationClickEvent(accuracy, hasPreciseLocation)
    }

    /**
     * The camera moves only after selectSquare returns, so the selection is in place before the
     * camera arrives.
     */
    private fun selectAndNavigateToLocation(
        coordinates: W3WCoordinates,
        zoom: Float = 20f,
        originalAddress: String? = null
    ) {
        delegateScope.launch {
            selectSquare(coordinates, originalAddress)
            moveToPosition(coordinates, zoom)
        }
    }

    /**
     * Logs GPS accuracy banner displayed event.
     */
    private fun logGPSAccuracyBannerEvent(
        accuracy: Int,
        hasPoorAccuracy: Boolean,
    ) {
        analyticsHandler.logGPSAccuracyBannerEvent(accuracy, hasPoorAccuracy)
    }
}
