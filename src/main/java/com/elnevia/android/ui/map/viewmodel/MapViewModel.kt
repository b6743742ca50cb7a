/*
 * Connects a map view, reached through MapWrapper, to the map screen: it turns camera, tap,
 * long-press and drag events into LiveData updates for selection, markers, grid, callout line, map
 * buttons, recall button and onboarding animations. The path is onMapReady, which stores the
 * wrapper and registers this object as its MapEventListener, then displayInitialLocation, which
 * picks the first camera position. After that, camera callbacks feed handleMapParamsChanged, which
 * switches between grid-level cell selection and marker selection when the zoom crosses
 * MapModel.GRID_DRAW_LEVEL. MapState holds the shared zoom, selected position, user location and
 * map type. Map calls are no-ops until onMapReady, and the lateinit fields must be injected before
 * any path that reads them.
 */
package com.elnevia.android.ui.map.viewmodel

import android.graphics.PointF
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnevia.android.W3WApplication
import com.elnevia.android.offlinesync.SavedPlaceModel
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isApproximateLocationEnabled
import com.elnevia.android.systemconfig.data.isPreciseLocation
import com.elnevia.android.systemconfig.network.NetworkStatusTracker
import com.elnevia.android.ui.main.uimodels.PromptHideModel
import com.elnevia.android.ui.map.BoxConverter
import com.elnevia.android.ui.map.PhotosFlowManager
import com.elnevia.android.ui.map.SelectedCellProvider
import com.elnevia.android.ui.map.data.CalloutInfo
import com.elnevia.android.ui.map.data.MapState
import com.elnevia.android.ui.map.data.MapViewPort
import com.elnevia.android.ui.map.data.MarkerSelectionResult
import com.elnevia.android.ui.map.data.RecallLocation
import com.elnevia.android.ui.map.handlers.CurrentLocationHandler
import com.elnevia.android.ui.map.handlers.DragToSelectLocationHandler
import com.elnevia.android.ui.map.handlers.MarkersHandler
import com.elnevia.android.ui.map.isMapAtGridLevel
import com.elnevia.android.ui.map.uimodels.ButtonsUiModel
import com.elnevia.android.ui.map.uimodels.DragIndicatorModel
import com.elnevia.android.ui.map.uimodels.RecallModel
import com.elnevia.android.ui.map.uimodels.SelectedCell
import com.elnevia.android.ui.map.viewmodel.presenter.CalloutLineNewPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.DeepLinkAddressPresenter
import com.elnevia.android.ui.map.viewmodel.presenter.SavedLocationsAndListsPresenter
import com.elnevia.android.ui.onboarding.OnboardingHandler
import com.elnevia.android.ui.viewModel.BaseViewModel
import com.elnevia.android.utils.AnimatedGridPoints
import com.elnevia.android.utils.IW3wDefaultSharedPreferences
import com.elnevia.android.utils.MapAnalyticsHandler
import com.elnevia.android.utils.NearestLocationProvider
import com.elnevia.android.utils.SingleLiveEvent
import com.elnevia.android.locationhandler.toLatLngLocation
import com.elnevia.android.locationhandler.toW3WCoordinates
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.mapconnector.callbacks.CameraAnimationCallback
import com.elnevia.mapconnector.chinashift.ChinaCoordinateUtil
import com.elnevia.mapconnector.model.GridScreenCell
import com.elnevia.mapconnector.model.LatLngAccuracyLocation
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.provider.MapEventListener
import com.elnevia.mapconnector.wrappers.MapProjection
import com.elnevia.mapconnector.wrappers.MapWrapper
import com.elnevia.mapgridoverlay.data.CenterGridCell
import com.elnevia.mapgridoverlay.data.GridCellInfo
import com.elnevia.mapgridoverlay.data.MapSnapshot
import com.elnevia.mapgridoverlay.data.MarkerInfo
import com.elnevia.mapgridoverlay.data.MarkersSnapshot
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.mapgridoverlay.drawers.DefaultMiddleSquareColorProvider
import com.elnevia.mapmodel.MapModel
import com.elnevia.mapmodel.utils.OnboardingState
import com.elnevia.preferences.AppPrefsManager
import com.elnevia.sdkwrapper.W3wSdk
import com.elnevia.sdkwrapper.interfaces.DefaultsProvider
import com.fenrera.resources.utils.PointFMath
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class MapViewModel @Inject constructor(
    private val analyticsHandler: MapAnalyticsHandler,
    private val markersHandler: MarkersHandler,
    private val savedLocationsAndListsPresenter: SavedLocationsAndListsPresenter,
    private val currentLocationHandler: CurrentLocationHandler,
    private val deepLinkAddressPresenter: DeepLinkAddressPresenter,
    private val defaultsProvider: DefaultsProvider,
    private val defaultSharedPrefs: IW3wDefaultSharedPreferences,
    private val onboardingHandler: OnboardingHandler,
    private val nearestLocationProvider: NearestLocationProvider,
    networkStatusTracker: NetworkStatusTracker
) : BaseViewModel(networkStatusTracker), MapEventListener {

    /**
     * Field-injected after construction, unlike the constructor dependencies. The drag, callout
     * and cell-selection paths read it, and isDragIndicatorHidden checks isInitialized before
     * touching it.
     */
    @Inject
    lateinit var dragHandler: DragToSelectLocationHandler

    /**
     * Shared store for zoom, selected position, user location, location status and map type. Most
     * handlers read the zoom here rather than from the map.
     */
    @Inject
    lateinit var mapState: MapState

    @Inject
    lateinit var photosFlowManager: PhotosFlowManager

    @Inject
    lateinit var selectedCellProvider: SelectedCellProvider

    @Inject
    lateinit var prefsManager: AppPrefsManager

    /**
     * Last camera target recorded by handleMapParamsChanged. While it still holds default values,
     * no camera position has been seen yet; hasMapLocation and
     * getInitialMapTypeForOrientationChange use this to tell a first map from a map recreated
     * under the same ViewModel.
     */
    private var currentMapLocation = LatLngLocation()

    /**
     * Cell computed by handleSelectCell for the selected position at grid level. Null means no
     * cell is selected; handleDrawCalloutLine then draws nothing, and onOnboardingDismissed moves
     * to the user's location.
     */
    private var selectedCell: SelectedCell? = null

    /**
     * When true, the next setUserCurrentLocation moves the camera to the user. goToMyLocation sets
     * it back to false, so one request causes at most one move.
     */
    var isGoToMyLocationAfterALocationUpdate = false

    /**
     * Marker the view reported through onMarkerSelected; its id is what the hide and remove events
     * post.
     */
    private var selectedMarker: MarkerInfo? = null
    private val calloutLinePresenter = CalloutLineNewPresenter()
    private val mapButtonsUiModel: ButtonsUiModel = ButtonsUiModel()
    private val middleSquareColorProvider = DefaultMiddleSquareColorProvider()

    /**
     * Null until onMapReady; every map call goes through ?. so it does nothing before then.
     */
    private var mapWrapper: MapWrapper? = null
    private var recallLocation: RecallLocation? = null
    /**
     * Language from the last marker selection, reused when the marker is re-selected after a
     * snapshot or a zoom change.
     */
    private var selectedLocationLanguage: String? = null
    /**
     * Set by onSelectDeepLinkLocation and consumed once by checkDeeplinkLocationBanner.
     */
    private var isOpenedFromDeepLinkLocation : Boolean = false
    /**
     * Set in onCameraMoveStarted; onCameraMove only updates zoom and selection for moves that were
     * not started by code.
     */
    private var isUserAction: Boolean = false

    val redrawGridLiveData = MutableLiveData<LatLngLocation>()
    val zoomChangedLiveData = MutableLiveData<Double>()
    /**
     * Kept private, but exposed as MutableLiveData through the getter below, so callers can still
     * post to it.
     */
    private val selectSquareLiveDataBacking = MutableLiveData<Pair<LatLngLocation, Double>>()
    val selectSquareLiveData: MutableLiveData<Pair<LatLngLocation, Double>>
        get() = selectSquareLiveDataBacking
    val setDeepLinkAddressLiveData = MutableLiveData<Pair<LatLngLocation, String?>>()
    val mapLongClickLiveData = MutableLiveData<Pair<LatLngLocation, Double>>()
    val selectedLocationLiveData = MutableLiveData<Position>()
    /**
     * SingleLiveEvent fields carry one-shot actions rather than state to re-apply, such as marker
     * selection, removal, hiding and deselection.
     */
    val selectMarkerLiveData = SingleLiveEvent<MarkerInfo>()
    val removeSelectedMarkerLiveData = SingleLiveEvent<String>()
    val hideSelectedMarkerLiveData = SingleLiveEvent<String>()
    val showSavedLocationsCellsLiveData = MutableLiveData<List<GridCellInfo>?>()
    val markersSnapshotLiveData = MutableLiveData<MarkersSnapshot>()
    val hideSavedLocationMarkersLiveData = MutableLiveData<List<MarkerInfo>>()
    val updatedMarkersLiveData = MutableLiveData<List<MarkerInfo>>()
    val clearSelectedLocationLiveData = SingleLiveEvent<Boolean>()
    val mapButtonsLiveData = MutableLiveData<ButtonsUiModel>()
    val mapSnapshotLiveData = MutableLiveData<MapSnapshot>()
    val showRecallButtonLiveData = MutableLiveData<RecallModel>()
    val drawCalloutLiveData = MutableLiveData<CalloutInfo>()
    val hidePromptViewsLiveData = SingleLiveEvent<PromptHideModel>()
    /**
     * Private mutable holder with a read-only LiveData getter, so only this ViewModel can post the
     * onboarding grid cells.
     */
    private val onbGridAnimationMutableLiveData = MutableLiveData<List<GridScreenCell>>()
    val onbGridAnimationLiveData: LiveData<List<GridScreenCell>>
        get() = onbGridAnimationMutableLiveData

    private val onStopOnbGridAnimationMutableLiveData = MutableLiveData<Boolean>()
    val onStopOnbGridAnimationLiveData: LiveData<Boolean>
        get() = onStopOnbGridAnimationMutableLiveData

    val checkGpsAccuracyLiveData = SingleLiveEvent<Boolean>()

    val deeplinkLocationBannerLiveData = SingleLiveEvent<GridScreenCell?>()

    /**
     * These getters delegate to dragHandler; reading them before injection throws
     * UninitializedPropertyAccessException because the field is lateinit.
     */
    val dragShouldStartVibrationLiveData: SingleLiveEvent<Boolean>
        get() = dragHandler.dragShouldStartVibrationLiveData

    val dragIndicatorLiveData: MutableLiveData<DragIndicatorModel?>
        get()= dragHandler.dragIndicatorLiveData

    val dragIndicatorMarkerInfoLiveData: MutableLiveData<Pair<MarkerInfo, PointF?>>
        get() = dragHandler.dragIndicatorMarkerInfoLiveData

    /**
     * Registers the saved-place callbacks at construction, so marker changes reach the map for the
     * whole life of the ViewModel.
     */
    init {
        initSavedLocationsRepository()
    }

    private fun initSavedLocationsRepository() {
        // Any change to saved places rebuilds the markers from the new list and refreshes the
        // display.
        savedLocationsAndListsPresenter.addOnSavedPlacesChangedCallback {
            resetMarkersOnMap(it)
        }

        // A new list-colour map recolours the markers first, then rebuilds them from the
        // presenter's current list so the new colours are applied.
        savedLocationsAndListsPresenter.addOnListColorMapUpdatedCallback {
            markersHandler.onMarkersColorMapChanged(it)
            resetMarkersOnMap(savedLocationsAndListsPresenter.getSavedPlaceModelList())
        }

        savedLocationsAndListsPresenter.registerForLocationChanges()
    }

    /**
     * Passes true so displaySavedLocations always redraws the grid and re-chooses between
     * saved-location cells and markers.
     */
    private fun resetMarkersOnMap(it: List<SavedPlaceModel>) {
        markersHandler.refreshMarkers(it)
        displaySavedLocations(true)
    }

    /**
     * Called whenever the view gets a map. It clears the map and markersHandler together so the
     * handler's record of drawn markers matches an empty map. It then re-applies map type and dark
     * mode, registers this object for map events and publishes a snapshot.
     */
    fun onMapReady(
        map: MapWrapper,
        isDarkMode: Boolean
    ) {
        mapWrapper = map
        this.mapWrapper?.clear()

        // reset markers
        resetMarkers()

        // Map type is applied to both the wrapper and MapState so later reads agree.
        val isMapNormal: Boolean = getInitialMapTypeForOrientationChange()
        this.mapWrapper?.setMapNormal(isMapNormal)
        mapState.setMapType(isMapNormal)
        this.mapWrapper?.setDarkMode(isDarkMode)
        // The listener is attached only after type and dark mode are set, so camera events arrive
        // against a configured map.
        this.mapWrapper?.mapEventListener = this
        markersHandler.darkModeChanged(isDarkMode)
        updateMapSnapshot()
    }

    /**
     * If no camera target has been recorded yet, the persisted preference decides the map type;
     * otherwise the type kept in MapState during this ViewModel's life is reused.
     */
    private fun getInitialMapTypeForOrientationChange(): Boolean =
        if (currentMapLocation.isUsingDefaultValues()) {
            prefsManager.isNormalMap
        } else {
            mapState.isMapNormal
        }

    /**
     * Picks the start position in priority order: a stored three-word address, then a pending deep
     * link, then the last camera position, then the user's location.
     */
    fun displayInitialLocation() {
        val selectedAddress = defaultSharedPrefs.getSelectedThreeWordAddress()
        if (selectedAddress != null) {
            onGoToLastSelectedLocation(selectedAddress)
        } else if (deepLinkAddressPresenter.isOpenedFromDeepLink()) {
            calloutLinePresenter.handleOpenedFromDeepLink(true)
            openDeepLinkAddress()
        } else if (hasMapLocation()) {
            restoreMapState()
        } else {
            // While onboarding runs, the camera moves to the user but no square is selected.
            onGoToUserLocation(shouldSelectLocation = !onboardingHandler.isOnboardingRunning())
        }
    }

    private fun hasMapLocation(): Boolean = !currentMapLocation.isUsingDefaultValues()

    /**
     * changeMapType re-applies the wrapper's current type, or false with no map, to markers,
     * buttons and snapshot. The camera then jumps without animation to the last target and zoom.
     */
    private fun restoreMapState() {
        changeMapType(this.mapWrapper?.isMapNormal() ?: false)
        handleMoveMapToPosition(currentMapLocation, mapState.mapZoomLevel)
    }

    private fun resetMarkers() {
        markersHandler.reset()
    }

    private fun openDeepLinkAddress() {
        // The presenter resolves the deep link and calls back with coordinates and words. The
        // opened-from-deep-link flag is cleared after the move so a later displayInitialLocation
        // does not repeat it.
        deepLinkAddressPresenter.onMapReady { latLngLocation, words ->
            onGoToLocation(location = LatLngLocation(latLngLocation.lat, latLngLocation.lng), deepLinkAddress = words)
            deepLinkAddressPresenter.setOpenedFromDeepLink(false)
        }
    }

    private fun onGoToUserLocation(shouldSelectLocation: Boolean = true) {
        // A real fix is used only when a location exists and is not exactly the default
        // coordinates. onGoToUserDefaultLocation stores those defaults as the user location, so
        // they must not count as a fix.
        if (mapState.currentUserLocation != null && !isDefaultLocation()) {
            goToMyLocationOnAppStart(shouldSelectLocation)
        } else {
            onGoToUserDefaultLocation(shouldSelectLocation = shouldSelectLocation)
        }
    }

    private fun goToMyLocationOnAppStart(shouldSelectLocation: Boolean) {
        // If there is no accuracy location, nothing happens here; there is no fallback to the
        // default location.
        mapState.currentUserAccuracyLocation?.let { currentUserLocation ->
            checkGpsAccuracy()
            currentUserLocation.location?.let {
                onGoToLocation(it, shouldSelectLocation)
            }
            logGeoLocateOnAppOpenEvent(currentUserLocation.accuracy)
        }
    }

    /**
     * Sends the app-open geolocate event at most once per install, guarded by a pref flag, and
     * only for accuracy above 0. Duration is seconds since app start, for example a start at 1000
     * ms and now 3500 ms gives 2.5.
     */
    private fun logGeoLocateOnAppOpenEvent(accuracy: Int) {
        doWhenThreeWordAddressIsReady {
            if (!prefsManager.didSendGeolocateOnAppOpenEvent) {
                if (accuracy > 0) {
                    val isPreciseLocationEnabled = mapState.locationStatus?.isPreciseLocation() ?: false
                    val words = mapState.threeWordAddress ?: ""
                    val duration = (System.currentTimeMillis() - W3WApplication.getAppStartTime()) / 1000.0
                    analyticsHandler.logGoToMyLocationOnAppOpenEvent(
                        accuracy,
                        isPreciseLocationEnabled,
                        words,
                        duration
                    )
                    prefsManager.didSendGeolocateOnAppOpenEvent = true
                }
            }
        }
    }

    /**
     * Launches in viewModelScope: on Dispatchers.Default it loops with yield until MapState has a
     * three-word address, then runs the callback on Main. The loop ends when the scope is
     * cancelled at onCleared if the address never arrives.
     */
    private fun doWhenThreeWordAddressIsReady(callback : () -> Unit) : Job {
        return this.viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // wait until the three word address of the current location is known
                while (mapState.threeWordAddress == null) {
                    yield()
                }
            }
            withContext(Dispatchers.Main) {
                callback()
            }
        }
    }

    private fun onGoToLastSelectedLocation(lastSelectedLocation: String) {
        // A null geocode result falls back to the user's location. The stored address is removed
        // after either branch, so it is used only once.
        W3wSdk.getInstance().forwardGeocodeWithError(lastSelectedLocation).also {
            if (it != null) {
                onGoToLocation(LatLngLocation(it.lat, it.lng))
            } else {
                onGoToUserLocation()
            }
        }
        defaultSharedPrefs.removeSelectedThreeWordAddress()
    }

    /**
     * Takes the default coordinates from defaultsProvider and stores them as the user location
     * without accuracy. With shouldOpenOnboarding it zooms to 20 without selecting a square;
     * otherwise it zooms to 19 and selects the square. The nearest-location lookup runs in both
     * cases.
     */
    private fun onGoToUserDefaultLocation(
        shouldOpenOnboarding: Boolean = false,
        shouldSelectLocation: Boolean = false
    ) {
        val latitude = defaultsProvider.getDefaultLatitude().toDouble()
        val longitude = defaultsProvider.getDefaultLongitude().toDouble()
        val defaultLocation = LatLngLocation(latitude, longitude)
        mapState.setCurrentUserLocation(LatLngAccuracyLocation(defaultLocation))
        when {
            shouldOpenOnboarding -> {
                mapState.setZoomLevel(20.0)
                handleMoveMapToPosition(defaultLocation, mapState.mapZoomLevel)
            }
            else -> {
                mapState.setZoomLevel(19.0)
                handleMoveMapToPosition(defaultLocation, mapState.mapZoomLevel)
                selectSquareLiveData.postValue(Pair(defaultLocation, mapState.mapZoomLevel))
            }
        }
        nearestLocationProvider.getNearestLocation(latitude, longitude, shouldSelectLocation)
    }

    private fun handleMoveMapToPosition(
        location: LatLngLocation,
        zoom: Double
    ) {
        // Moves the camera without animation; with no map the call does nothing.
        mapWrapper?.moveCamera(location, zoom)
    }

    private fun isDefaultLocation(): Boolean {
        val defaultLat = defaultsProvider.getDefaultLatitude().toDouble()
        val defaultLng = defaultsProvider.getDefaultLongitude().toDouble()
        return mapState.currentUserLocation == LatLngLocation(defaultLat, defaultLng)
    }

    /**
     * Zoom is set to 19 first, so both the camera move and the posted selection pair use the same
     * level.
     */
    private fun onGoToLocation(
        location: LatLngLocation,
        shouldSelectLocation: Boolean = true,
        deepLinkAddress: String? = null
    ) {
        mapState.setZoomLevel(19.0)
        handleMoveMapToPosition(location, mapState.mapZoomLevel)

        if (shouldSelectLocation) {
            selectSquareLiveData.postValue(Pair(location, mapState.mapZoomLevel))
            // Posted together with the selection, even when deepLinkAddress is null.
            setDeepLinkAddressLiveData.postValue(Pair(location, deepLinkAddress))
        }
    }

    /**
     * Ends a drag: gestures were disabled in handleMapLongClick and are re-enabled here before the
     * drag is stopped.
     */
    fun onMapTouchUp() {
        enableMapGestures()
        onStopDragProcess()
    }

    fun onMapMove(position: PointF) {
        // Drag progress is skipped when no projection is available.
        mapWrapper?.projectionProvider?.projection?.run {
            onDragSquareProgress(position, this)
        }
    }

    /**
     * dragLocation is read before onDragSquareStopped is called, so the posted value is the one
     * from the drag, whatever stopping does to the model. selectedCell is cleared so the callout
     * waits for a new selection.
     */
    private fun onStopDragProcess() {
        selectedCell = null
        val dragLocation = dragHandler.dragIndicatorModel.dragLocation
        dragHandler.onDragSquareStopped(isMapAtGridLevel())
        dragLocation?.let {
            selectSquareLiveData.postValue(
                Pair(it, mapState.mapZoomLevel)
            )
        }
    }

    /**
     * Converts the touch point to coordinates, then to the grid box under it, and passes that to
     * the drag handler. At grid level each move also posts the dragged location and deselects the
     * current cell, so the highlight does not stay on the old square.
     */
    private fun onDragSquareProgress(newPosition: PointF, projection: MapProjection) {
        val latLngLocation = projection.fromScreenLocation(newPosition)
        val newMiddleBox = selectedCellProvider.getMiddleBox(latLngLocation)
        dragHandler.onDragSquareProgress(newMiddleBox, projection)
        if (isMapAtGridLevel()) {
            dragHandler.dragIndicatorModel.dragLocation?.let {
                selectSquareLiveData.postValue(Pair(it, mapState.mapZoomLevel))
            }
            deselectCell()
        }
    }

    override fun onMapClick(latLngLocation: LatLngLocation) {
        selectSquareLiveData.postValue(Pair(latLngLocation, mapState.mapZoomLevel))
        // The selected position is stored before logSquarePressedEvent, which reads it from
        // MapState.
        mapState.setSelectedPosition(Position(latLngLocation.latitude, latLngLocation.longitude))
        // Posting null hides any deep-link banner.
        handleDeepLinkLocationBanner()
        logSquarePressedEvent()
        hidePromptViews()
        stopOnbGridAnimation()
    }

    /**
     * Only reports the long press; the drag itself starts when the view calls handleMapLongClick.
     */
    override fun onMapLongClick(latLngLocation: LatLngLocation) {
        mapLongClickLiveData.postValue(Pair(latLngLocation, mapState.mapZoomLevel))
        hidePromptViews()
    }

    /**
     * Removes the selected marker and cell, then disables gestures so the map does not pan while
     * the square is dragged. The box under the press is converted into screen coordinates as the
     * drag's starting cell.
     */
    fun handleMapLongClick(latLngLocation: LatLngLocation) {
        handleRemoveSelectedMarker()
        deselectCell()
        analyticsHandler.logDragStartedEvent()
        mapWrapper?.let { mapWrapper ->
            disableMapGestures()
            val cell = BoxConverter.convertBoxToGridScreenCell(
                selectedCellProvider.getMiddleBox(latLngLocation),
                mapWrapper.projectionProvider.projection
            )
            dragHandler.onDragSquareStarted(cell, mapWrapper)
        }
    }

    /**
     * Does nothing unless zoomChanged. At grid level it hides markers, posts the saved-location
     * cells and redraws the grid after them. Below grid level it posts the marker snapshot and
     * clears the cells with null.
     */
    private fun displaySavedLocations(zoomChanged: Boolean) {
        if (zoomChanged) {
            redrawGrid()
            if (isMapAtGridLevel()) {
                handleHideSelectedMarker()
                hideAllSavedLocations()
                showSavedLocationsCellsLiveData.postValue(savedLocationsAndListsPresenter.getSavedLocationsCells())
                redrawGrid()
            } else {
                handleShowSavedLocationsMarkers()
                showSavedLocationsCellsLiveData.postValue(null)
            }
        }
    }

    override fun onMarkerClick(id: String) {
        hidePromptViews()
        // Unknown ids return after hiding the prompts, without changing the selection.
        val foundMarker = markersHandler.findMarkerById(id) ?: return
        val latLngLocation = foundMarker.location.toLatLngLocation()
        selectSquareLiveData.postValue(
            Pair(
                latLngLocation,
                mapState.mapZoomLevel
            )
        )
    }

    /**
     * Stores the position and language, then lets markersHandler decide which markers change and
     * publishes the result.
     */
    private fun handleSelectMarker(position: Position, language : String?) {
        mapState.setSelectedPosition(position)
        selectedLocationLanguage = language
        val result = markersHandler.changeSelectedMarker(position)
        handleMarkerSelectionResult(result)
    }

    /**
     * Uses setValue, so it must run on the main thread. The reference is dropped after removal.
     */
    private fun handleRemoveSelectedMarker() {
        selectedMarker?.also {
            removeSelectedMarkerLiveData.value = it.id
        }
        selectedMarker = null
    }

    /**
     * Unlike removal, hiding keeps selectedMarker set.
     */
    private fun handleHideSelectedMarker() {
        selectedMarker?.also {
            hideSelectedMarkerLiveData.value = it.id
        }
    }

    /**
     * Callback from the view after it has drawn the selected marker.
     */
    fun onMarkerSelected(selected: MarkerInfo?) {
        selectedMarker = selected
        markersHandler.onSelectedMarkerDisplayed()
    }

    /**
     * Below grid level the marker for the stored selected position is re-selected after the view
     * has drawn the snapshot.
     */
    fun onMarkersSnapshotHandled(snapshot: MarkersSnapshot) {
        markersHandler.onMarkersSnapshotHandled(snapshot)
        if (!isMapAtGridLevel()) {
            handleSelectMarker(mapState.selectedPosition, selectedLocationLanguage)
        }
    }

    fun onSelectedMarkerRemoved() {
        markersHandler.onSelectedMarkerRemoved(isMapAtGridLevel())
    }

    private fun handleShowSavedLocationsMarkers() {
        markersSnapshotLiveData.value = markersHandler.markersSnapshot
    }

    private fun hideAllSavedLocations() {
        hideSavedLocationsMarkers(markersHandler.displayedMarkers)
    }

    private fun hideSavedLocationsMarkers(markers: List<MarkerInfo>) {
        hideSavedLocationMarkersLiveData.value = markers
    }

    /**
     * Each part of the result is optional. updatedMarkers is published only when it is not empty,
     * and setValue means this runs on the main thread.
     */
    private fun handleMarkerSelectionResult(result: MarkerSelectionResult) {
        result.newMarker?.also {
            selectMarkerLiveData.setValue(it)
        }
        result.removedMarker?.also {
            removeSelectedMarkerLiveData.setValue(it.id)
        }

        if (result.updatedMarkers.isNotEmpty()) {
            updatedMarkersLiveData.value = result.updatedMarkers
        }
    }

    fun updateMarkerIcon(selectedMarker: MarkerInfo) {
        markersHandler.updateMarkerIcon(selectedMarker)
    }

    /**
     * A null location creates no marker.
     */
    fun createMarkerAtLocation(location : LatLngLocation?) {
        location?.apply {
            val marker = markersHandler.createMarkerAtLocation(this)
            dragHandler.displayMarker(marker)
        }
    }

    fun onUnderlineAnimationFinished() {
        this.enableMapGestures()
    }

    /**
     * Guards, in order: the selected position is in the viewport, the presenter allows drawing, a
     * cell is selected, and no drag is running. Below grid level it only re-enables gestures. At
     * grid level it converts the cell to screen points, picks the stroke colour for the map
     * colour, posts the callout and may show the deep-link banner.
     */
    fun handleDrawCalloutLine() {
        if (!selectedCellProvider.isLocationInMapViewPort(
                mapState.selectedPosition,
                mapWrapper?.projectionProvider?.projection
            )
        ) {
            return
        }

        if (calloutLinePresenter.shouldNotDrawCalloutLine()) return
        if (selectedCell == null) {
            return
        }
        if (dragHandler.isDragSquareMode) {
            return
        }
        if (!isMapAtGridLevel()) {
            this.enableMapGestures()
        } else {
            mapWrapper?.let { mapWrapper ->
                val selectedCellPoint = selectedCell?.gridCell?.toGridScreenCell(mapWrapper.projectionProvider.projection)

                val strokeColor = middleSquareColorProvider.getStrokeColor(mapWrapper.isNormalMapColor())
                drawCalloutLiveData.postValue(CalloutInfo(selectedCellPoint, strokeColor))

                checkDeeplinkLocationBanner(selectedCellPoint)
            }
        }

    }

    /**
     * The callout is drawn only at grid level, with no pending deep link, no photos flow and the
     * carousel not skipped, and only while the selected position is in the viewport; every other
     * case clears it.
     */
    fun handleCalloutLine() {

        if (isMapAtGridLevel() &&
            !deepLinkAddressPresenter.isOpenedFromDeepLink() &&
            !photosFlowManager.isPhotosFlowRunning() &&
            !onboardingHandler.isCarouselSkipped()
        ) {
            mapWrapper?.projectionProvider?.projection?.let { projection ->
                if (!selectedCellProvider.isLocationInMapViewPort(
                        mapState.selectedPosition,
                        projection
                    )
                ) {
                    handleClearCalloutLine()
                } else {
                    handleDrawCalloutLine()
                }
            }
        } else {
            handleClearCalloutLine()
        }
    }

    private fun handleClearCalloutLine() {
        // Null tells the view to remove the callout.
        drawCalloutLiveData.postValue(null)
    }

    fun setMapGesturesEnabled(isEnabled: Boolean) {
        mapWrapper?.setMapGesturesEnabled(isEnabled)
    }

    private fun enableMapGestures() {
        setMapGesturesEnabled(true)
    }

    private fun disableMapGestures() {
        setMapGesturesEnabled(false)
    }

    /**
     * With a known target and zoom, it runs the full update with fromCameraIdle set, which forces
     * selection and saved-location refresh. The onboarding exact-tap check runs even without them.
     */
    override fun onCameraIdle()  {
        loge("onCameraIdle")
        val target = mapWrapper?.target
        val zoom = mapWrapper?.zoom?.toDouble()
        if (target != null && zoom != null) {
            calloutLinePresenter.handleCameraIdle()
            // update map parameters
            handleMapParamsChanged(zoom, target, true)
            // show/hide my location & zoom in-out buttons
            checkMapButtons(target, zoom)
            // show recall button if required
            handleRecallButton()

            selectedCellProvider.onCameraIdle()
        }
        checkOnboardingExactTap()
    }

    /**
     * Any move clears the callout and the deep-link banner. isUserAction is the inverse of
     * isDeveloperAction and is read by onCameraMove.
     */
    override fun onCameraMoveStarted(isDeveloperAction: Boolean) {
        calloutLinePresenter.handleCameraMoveStarted()
        loge("onCameraMoveStarted")
        stopOnbGridAnimation()
        isUserAction = !isDeveloperAction
        handleClearCalloutLine()
        handleDeepLinkLocationBanner()
    }

    override fun onCameraMove()  {
        // Reads target and zoom from the wrapper on each move.
        mapWrapper?.run { onCameraMoving(this.target, this.zoom, isUserAction) }
    }

    /**
     * The two sync flags are passed once and then reset, so they affect only the next sync.
     */
    fun onUserRefreshed() {
        savedLocationsAndListsPresenter.syncData(
            prefsManager.isPostSignupSyncInMapScreen,
            prefsManager.isLoginFromSharedList
        )
        prefsManager.isPostSignupSyncInMapScreen = false
        prefsManager.isLoginFromSharedList = false
    }

    /**
     * Zoom and selection follow the camera only for user moves; buttons and recall position update
     * for every move.
     */
    private fun onCameraMoving(
        target: LatLngLocation,
        zoom: Double,
        isUserAction: Boolean
    ) {
        if (isUserAction) {
            handleMapParamsChanged(zoom, target)
        }
        checkMapButtons(target, zoom)
        handleRecallButton()

    }

    /**
     * @param zoom                         the current zoom level of the map
     * @param target                       the current target location of the map
     * @param fromCameraIdle               true if this method was called from [onCameraIdle] false
     * otherwise.
     */
    private fun handleMapParamsChanged(
        zoom: Double,
        target: LatLngLocation,
        fromCameraIdle: Boolean = false
    ) {
        // Crossing is judged against the stored zoom before setZoomLevel overwrites it; moving
        // these lines below the update would make both checks false.
        val enteringAtSquareLevel = isEnteringGridLevel(zoom)
        val isExitingAtSquareLevel = isExitingGridLevel(zoom)
        val isChangingZoomCrossingZoom = enteringAtSquareLevel || isExitingAtSquareLevel
        // Logged with the old and new zoom for the same reason.
        logZoomedOutEvent(zoom, mapState.mapZoomLevel)
        checkIfInChina(target)
        // Observers hear about zoom only when it actually changed.
        if (zoom != mapState.mapZoomLevel) zoomChangedLiveData.postValue(zoom)
        mapState.setZoomLevel(zoom)

        // Selection is redone on camera idle or when crossing the grid level, and is skipped
        // during onboarding except in the V2_SEARCH_PROMPT state.
        if ((fromCameraIdle || isChangingZoomCrossingZoom) &&
            (!onboardingHandler.isOnboardingRunning() || (onboardingHandler.onboardingState == OnboardingState.V2_SEARCH_PROMPT))
            ) {

            val selected = mapState.selectedPosition
            // At grid level the marker is hidden and a cell is selected; below it the marker is
            // selected and the callout cleared.
            if (isMapAtGridLevel()) {
                handleHideSelectedMarker()
                handleSelectCell(selected.latitude, selected.longitude)
                // show recall button if required
                handleRecallButton()
            } else {
                handleSelectMarker(selected, selectedLocationLanguage)
                handleClearCalloutLine()
            }
        }

        displaySavedLocations(fromCameraIdle || isChangingZoomCrossingZoom)

        // redrawGrid posts currentMapLocation, so it is updated first, and the grid is redrawn
        // only when the target moved.
        if (currentMapLocation != target) {
            currentMapLocation = target
            redrawGrid()
        }

    }

    /**
     * The map's own my-location button stays off; the location layer follows the permission.
     */
    fun handleMyLocationButton(hasLocationPermission: Boolean) {
        mapWrapper?.setMyLocationButton(false)
        mapWrapper?.setMyLocationEnabled(hasLocationPermission)
    }


    /**
     * At grid level the cell is reselected only when the coordinates changed or the drag indicator
     * had been hidden. Because of short-circuit ||, isDragIndicatorHidden, which also resets its
     * flag, is evaluated only when the coordinates are equal. Below grid level a marker is
     * selected instead.
     */
    fun onLocationSelected(position: Position, language: String?) {
        val previousSelectedLocation = mapState.selectedPosition
        mapState.setSelectedPosition(position)
        if (isMapAtGridLevel()) {
            if (previousSelectedLocation.latitude != position.latitude || previousSelectedLocation.longitude != position.longitude ||
                    isDragIndicatorHidden()
            ) {
                // only handle square selection when the previous is different
                handleSelectCell(position.latitude, position.longitude)
                handleCalloutLine()
            }
        } else {
            handleSelectMarker(position, language)
        }
        checkSelectedLocationViewPort()
    }

    /**
     * Reads and then clears the hidden flag, so each hide yields true at most once. It returns
     * false until the handler and its model exist.
     */
    private fun isDragIndicatorHidden(): Boolean = if (this::dragHandler.isInitialized && dragHandler.isDragIndicatorModelInitialized()) {
        val hidden = dragHandler.dragIndicatorModel.isHidden
        dragHandler.dragIndicatorModel.resetIsHiddenFlag()
        hidden
    } else {
        false
    }

    /**
     * A non-null result is a position to animate to that brings the selected location into the
     * safe area; null means no move is needed, so only the recall button is updated.
     */
    private fun checkSelectedLocationViewPort() {
        val mapAreaPosition = selectedCellProvider.checkSafeAreaPosition(
            mapState.selectedPosition, currentMapLocation,
            mapWrapper?.projectionProvider?.projection
        )
        if (mapAreaPosition != null) {
            selectedCellProvider.onAdjustingMapLocation()
            animateMapToPosition(mapAreaPosition)
        } else
            handleRecallButton()
    }

    /**
     * Inside China the map-type button is disabled and a non-normal map is switched to normal. The
     * button flag reaches the view on the next refreshMapButtons.
     */
    private fun checkIfInChina(position: LatLngLocation) {
        val wasNotNormal = mapWrapper != null && !mapWrapper!!.isMapNormal()
        val isInChina = ChinaCoordinateUtil.isInChina(position.latitude, position.longitude)
        mapButtonsUiModel.isMapTypeChangeEnabled = !isInChina

        if(wasNotNormal && isInChina) changeMapType(true)
    }

    fun onMoveToLocationAndZoom(value: Pair<LatLngLocation, Double>) {
        handleMoveMapToPosition(value.first, value.second)
    }

    fun onLocationRemoved(position: Position, language: String?) {
        markersHandler.removeMarker(position)

        // Below GRID_DRAW_LEVEL the marker selection is recomputed after the removal; the square
        // is reselected in every case.
        if (mapState.mapZoomLevel < MapModel.GRID_DRAW_LEVEL) {
            handleSelectMarker(
                position, language
            )
        }

        selectSquareLiveData.postValue(
            Pair(
                position.toLatLngLocation(),
                mapState.mapZoomLevel
            )
        )
    }

    /**
     * Toggles the map type: true when the current map is not normal, false when it is normal or
     * there is no map. Only the first prompt flag is set, unlike the default that sets both.
     */
    fun onMapTypeChangeClick() {
        hidePromptViews(PromptHideModel(true, false))
        changeMapType(mapWrapper != null && !mapWrapper!!.isMapNormal())
    }

    /**
     * Applies the type to the wrapper, button model, markers and MapState, then publishes updated
     * markers with setValue, so this runs on the main thread. It then logs and refreshes buttons,
     * recall button and snapshot.
     */
    private fun changeMapType(isMapNormal: Boolean) {
        mapWrapper?.setMapNormal(isMapNormal)
        mapButtonsUiModel.isMapStyleNormal = isMapNormal
        markersHandler.mapTypeChanged(isMapNormal)
        mapState.setMapType(isMapNormal)
        updatedMarkersLiveData.value = markersHandler.updatedMarkers
        logMapTypeChangedEvent(isMapNormal)
        refreshMapButtons()
        handleRecallButton()
        updateMapSnapshot()
    }

    private fun updateMapSnapshot() {
        mapWrapper?.run {
            val snapshot = MapSnapshot(this.isMapNormal(), this.zoom, this.isDarkMode())
            mapSnapshotLiveData.postValue(snapshot)
        }
    }

    fun onGoToMyLocationFromDeepLink(deeplinkKey: String, url: String?) {
        logMyLocationDeepLinkEvent(deeplinkKey, url)
        goToMyLocation()
    }

    /// map state

    fun setUserCurrentLocation(location: LatLngLocation, accuracy : Int) {
        prefsManager.setCurrentUserLocation(location.latitude.toFloat(), location.longitude.toFloat())
        mapState.setCurrentUserLocation(LatLngAccuracyLocation(location, accuracy))
        if (isGoToMyLocationAfterALocationUpdate) {
            goToMyLocation()
        }
    }

    fun setLocationStatus(locationStatus: LocationStatus) {
        mapState.setLocationStatus(locationStatus)
        // Approximate location triggers the accuracy prompt check.
        if(locationStatus.isApproximateLocationEnabled())
            checkGpsAccuracy()
    }

    fun onMapViewPortReady(viewPort: MapViewPort) {
        this.selectedCellProvider.setMapViewPort(
            viewPort.mapViewPort, viewPort.screenViewPort,
            viewPort.viewPortPadding
        )
    }

    fun setRecallButtonPosition(recallButtonPosition: PointF) {
        // Recall button placement needs this point; handleRecallButton does nothing until it is
        // set.
        recallLocation = RecallLocation(recallButtonPosition)
    }

    /**
     * The same padding goes to the safe-area checks and to the recall button's bottom offset.
     */
    fun onMapPaddingChanged(mapPadding: Int) {
        selectedCellProvider.setCurrentMapPadding(mapPadding)
        recallLocation?.setBottomPadding(mapPadding)
    }

    fun onRecallButtonClicked() {
        hidePromptViews()
        calloutLinePresenter.handleRecallButtonClick(true)
        // Animates at the current zoom, which also disables gestures until the animation ends.
        animateMapToPosition(mapState.selectedPosition.toLatLngLocation())
        analyticsHandler.logRecallPressedEvent(
            savedLocationsAndListsPresenter.isSavedLocation(
                mapState.selectedPosition.toW3WCoordinates()
            )
        )
    }

    /**
     * Records the deep link for the banner and replaces the presenter's data. When the call comes
     * from the content screen, displayInitialLocation runs at once to show it.
     */
    fun onSelectDeepLinkLocation(location: LatLngLocation, address: String, isFromContentScreen: Boolean) {
        isOpenedFromDeepLinkLocation = true
        deepLinkAddressPresenter.clearDeeplinkFlag()
        deepLinkAddressPresenter.setDeepLinkData(W3WCoordinates(location.latitude, location.longitude), address)
        if (isFromContentScreen) {
            displayInitialLocation()
        }
    }

    ///////////// User location & state
    fun goToMyLocation(zoomLevel: Double = 20.0) {
        isGoToMyLocationAfterALocationUpdate = false
        checkGpsAccuracy()
        val userAccuracyLocation = mapState.currentUserLocation
        if (userAccuracyLocation != null) {
            mapState.setZoomLevel(zoomLevel)
            calloutLinePresenter.handleGoToMyLocation(true)
            selectSquareLiveData.postValue(Pair(userAccuracyLocation, 20.0))
            animateMapToPositionAndZoomLevel(userAccuracyLocation, mapState.mapZoomLevel)
        }
    }

    /**
     * Sets the pending flag, yields once on Default, then on Main moves only if the flag is still
     * set. A setUserCurrentLocation in between moves the camera itself and clears the flag through
     * goToMyLocation.
     */
    fun goToMyLocationAfterALocationUpdate() {
        isGoToMyLocationAfterALocationUpdate = true
        this.viewModelScope.launch {
            withContext(Dispatchers.Default) {
                yield()
            }
            withContext(Dispatchers.Main) {
                // no location update has moved the map in the meantime
                if (isGoToMyLocationAfterALocationUpdate) {
                    goToMyLocation()
                }
            }
        }
    }

    fun checkGpsAccuracy() {
        // The accuracy prompt is suppressed during onboarding and the photos flow.
        if (!onboardingHandler.isOnboardingRunning() && !photosFlowManager.isPhotosFlowRunning()) {
            checkGpsAccuracyLiveData.postValue(true)
        }
    }

    /**
     * Returns null when there is no map. Grid cells are built only in the V2_EXACT_TAP onboarding
     * state at grid level.
     */
    fun checkOnboardingExactTap(): Unit? {
        // exact tap onboarding handling
        return mapWrapper?.let { mapWrapper ->
            if (onboardingHandler.isOnboardingRunning() && onboardingHandler.onboardingState == OnboardingState.V2_EXACT_TAP &&
                isMapAtGridLevel()) {
                computeExactTapCenterCoordinates(mapWrapper.projectionProvider.projection)
            }
        }
    }

    /**
     * The distance between the selected cell's v1 and v2 points, passed as CenterGridCell's first
     * argument, is measured in screen pixels. For example v1 at (100,100) and v2 at (140,130) give
     * 50.
     */
    private fun computeExactTapCenterCoordinates(projection: MapProjection) {
        selectedCellProvider.getSelectedGridScreenCell(projection)?.let {
            val centerV1 = it.v1
            val centerV2 = it.v2
            val distance = PointFMath.distanceBetween(centerV1, centerV2)
            buildGridScreenCellList(CenterGridCell(distance, centerV1), projection)
        }
    }

    /**
     * With an address and a selected cell, only the accuracy check runs, and only for approximate
     * location; otherwise the camera goes to the user at zoom 19.
     */
    fun onOnboardingDismissed(
        hasThreeWordAddress: Boolean,
        isApproximateLocation: Boolean
    ) {
        if(hasThreeWordAddress && selectedCell != null) {
            if(isApproximateLocation) checkGpsAccuracy()
        }
        else goToMyLocation(19.0)
    }

    private fun stopOnbGridAnimation() {
        mapWrapper?.let {
            // Stop events are posted only while the camera is not rotated.
            if (it.isCameraNotRotated()) {
                onStopOnbGridAnimationMutableLiveData.postValue(true)
            }
        }
    }

    /**
     * Each animated grid point is mapped to a screen cell and points with no cell are skipped. If
     * getCenterGridPoints returns null, an empty list results. The list is posted only while the
     * camera is not rotated.
     */
    private fun buildGridScreenCellList(
        centerGridCell: CenterGridCell,
        projection: MapProjection
    ) {
        val gridCells: MutableList<GridScreenCell> = ArrayList()
        val gridPoints = AnimatedGridPoints.getCenterGridPoints(centerGridCell)
        gridPoints?.forEach {
            val selectedGridScreenCell = selectedCellProvider.getSelectedGridScreenCell(projection, it)
            if (selectedGridScreenCell != null) {
                gridCells.add(selectedGridScreenCell)
            }
        }
        mapWrapper?.let { map ->
            if (map.isCameraNotRotated()) {
                onbGridAnimationMutableLiveData.postValue(gridCells)
            }
        }

    }

    private fun animateMapToPosition(position: LatLngLocation) {
        animateMapToPositionAndZoomLevel(position, mapState.mapZoomLevel)
    }

    /**
     * Gestures are disabled for the animation. Finish and cancel both end in
     * onMapCameraAnimationFinished, so an interrupted animation still re-enables them.
     */
    private fun animateMapToPositionAndZoomLevel(position: LatLngLocation, zoom: Double) {
        disableMapGestures()
        mapWrapper?.animateCamera(position, zoom, object: CameraAnimationCallback{
            override fun onFinish() {
                onMapCameraAnimationFinished()
            }

            override fun onCancel() {
                onMapCameraAnimationFinished()
            }

        })
    }

    private fun onMapCameraAnimationFinished() {
        // During a drag gestures stay disabled; the callout is re-evaluated either way.
        if (!dragHandler.isDragSquareMode) {
            enableMapGestures()
        }
        handleCalloutLine()
    }

    private fun handleSelectCell(lat: Double, lng: Double) {
        // The cell comes from the given coordinates while the saved flag comes from MapState's
        // selected position; both callers pass that same position.
        selectedCell = selectedCellProvider.getSelectedCellForLocation(LatLngLocation(lat, lng))
        selectedCell?.isSavedLocation = savedLocationsAndListsPresenter.isSavedLocation(mapState.selectedPosition.toW3WCoordinates())

        // The cell centre is posted as the selected location only when no drag is running.
        if (!dragHandler.isDragSquareMode) {
            selectedCell?.gridCell?.center?.also {
                selectedLocationLiveData.postValue(Position(it.latitude, it.longitude))
            }
        }
    }

    /**
     * By default both prompt flags are set.
     */
    private fun hidePromptViews(promptHideModel: PromptHideModel = PromptHideModel(true, true)) {
        hidePromptViewsLiveData.postValue(promptHideModel)
    }


    fun orientCamera() {
        mapWrapper?.orientCamera()
    }

    private fun refreshMapButtons() {
        mapButtonsLiveData.postValue(mapButtonsUiModel)
    }

    /**
     * The zoomed-in flag is true from zoom 18 up, so 17.9 gives false and 18.0 true. Both flags
     * are published at once.
     */
    private fun checkMapButtons(target: LatLngLocation, zoom: Double) {
        mapButtonsUiModel.isMapAtUserLocation =
                currentLocationHandler
                    .isMapCloseToUserLocation(
                        mapState.currentUserLocation,
                        target
                    )
        mapButtonsUiModel.isMapZoomedIn = zoom >= 18
        refreshMapButtons()
    }

    private fun handleRecallButton() {
        // Skipped during onboarding and until a recall point and a map exist. The provider returns
        // null when no button should show; otherwise the model is marked to animate and posted.
        if (!onboardingHandler.isOnboardingRunning()) {
            val recallLocationPoint = recallLocation?.recallPoint
            if (recallLocationPoint != null && mapWrapper != null && mapState.selectedPosition != null) {
                val listColor = savedLocationsAndListsPresenter.getListColorForPosition(mapState.selectedPosition.toW3WCoordinates())
                val isSavedLocation = savedLocationsAndListsPresenter.isSavedLocation(mapState.selectedPosition.toW3WCoordinates())
                val recallModel = selectedCellProvider
                    .updateRecallButtonPosition(
                        mapWrapper!!.projectionProvider.projection,
                        mapState.selectedPosition.toLatLngLocation(),
                        listColor,
                        recallLocationPoint,
                        mapWrapper!!.isMapNormal(),
                        isSavedLocation
                    )
                recallModel?.animateVisibility = true
                if (recallModel != null) {
                    showRecallButtonLiveData.postValue(recallModel)
                }
            }
        }
    }

    /**
     * Without a map this reports false, which sends callers to the marker-level branch.
     */
    private fun isMapAtGridLevel(): Boolean = mapWrapper?.isMapAtGridLevel() ?: false

    /**
     * Clears the cell and tells the view to drop the highlighted square.
     */
    fun deselectCell() {
        selectedCell = null
        clearSelectedLocationLiveData.postValue(true)
    }

    /**
     * True only when the new zoom reaches GRID_DRAW_LEVEL from below. For example a stored zoom
     * just under the level and a new zoom equal to it gives true, while equal zooms on both sides
     * give false.
     */
    private fun isEnteringGridLevel(zoom: Double): Boolean {
        return zoom >= MapModel.GRID_DRAW_LEVEL && mapState.mapZoomLevel < MapModel.GRID_DRAW_LEVEL
    }

    /**
     * Mirror of isEnteringGridLevel for zooming out below the level.
     */
    private fun isExitingGridLevel(zoom: Double): Boolean {
        return zoom < MapModel.GRID_DRAW_LEVEL && mapState.mapZoomLevel >= MapModel.GRID_DRAW_LEVEL
    }

    private fun redrawGrid() {
        // Observers receive currentMapLocation, so callers update it before redrawing.
        redrawGridLiveData.postValue(currentMapLocation)
    }

    private fun logZoomedOutEvent(zoom: Double, mapZoomLevel: Double) {
        analyticsHandler.logZoomedOutEvent(zoom, mapZoomLevel)
    }

    private fun logSquarePressedEvent() {
        analyticsHandler.logSquarePressedEvent(
            mapState.selectedPosition.toW3WCoordinates(),
            savedLocationsAndListsPresenter.getSavedPlace(
                mapState.selectedPosition.toW3WCoordinates()
            )
        )
    }

    private fun logMapTypeChangedEvent(isMapNormal: Boolean) {
        analyticsHandler.logMapTypeChangedEvent(isMapNormal)
    }

    private fun logMyLocationDeepLinkEvent(eventKey: String, url: String? = null) {
        analyticsHandler.logMyLocationDeepLinkEvent(eventKey, url)
    }

    fun logMyLocationClickEvent(accuracy: Int, isPreciseLocationEnabled: Boolean) {
        analyticsHandler.logMyLocationClickEvent(accuracy, isPreciseLocationEnabled)
    }

    override fun onCleared() {
        // The presenter is cleared with the ViewModel so its saved-place callbacks stop.
        savedLocationsAndListsPresenter.clear()
    }

    private fun loge(msg: String?) {
    }

    fun onDragToSelectLocationStart() {
        handleClearCalloutLine()
    }

    /**
     * The banner is shown only the first time ever, through the pref flag, and once per deep-link
     * selection. Both flags are set before posting so repeated callout draws do not show it again.
     */
    private fun checkDeeplinkLocationBanner(vertices: GridScreenCell?) {
        if (isOpenedFromDeepLinkLocation && !prefsManager.openedFromDeeplinkLocationFirstTime) {
            isOpenedFromDeepLinkLocation = false
            prefsManager.openedFromDeeplinkLocationFirstTime = true
            handleDeepLinkLocationBanner(vertices)
            analyticsHandler.logDeeplinkLocationBannerOpened()
        }
    }

    /**
     * A null cell, the default, hides the banner.
     */
    private fun handleDeepLinkLocationBanner(gridScreenCell: GridScreenCell? = null) {
        deeplinkLocationBannerLiveData.postValue(gridScreenCell)
    }

    fun handleDismissedDeeplinkLocationBanner() {
        analyticsHandler.logDeeplinkLocationBannerDismissed()
    }

}
