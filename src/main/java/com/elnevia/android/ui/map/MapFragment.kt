/*
 * Hosts the map screen: it picks a map SDK, embeds that SDK's map as a child fragment, and relays
 * events between a fragment-scoped MapViewModel, an activity-scoped MainViewModel shared with the
 * host activity, and the views of FragmentMapBinding. Calls must come in lifecycle order. onAttach
 * injects the fields, onCreate reads the location status and may ask for precise location, and
 * onCreateView inflates the binding. onViewCreated then registers the observers, connects the
 * location handler and requests the map. onMapReady builds the MapDrawerWrapper, so observers that
 * draw on the map do nothing until then. Location status, the binding and the padding animator are
 * shared by most methods.
 */
package com.elnevia.android.ui.map

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.elnevia.analyticsfactory.AnalyticsEventsFactory
import com.elnevia.android.R
import com.elnevia.android.databinding.FragmentMapBinding
import com.elnevia.android.di.components.DaggerMapComponent
import com.elnevia.android.locationhandler.LocationHandler
import com.elnevia.android.systemconfig.getLocationStatus
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isLocationPermissionDenied
import com.elnevia.android.systemconfig.data.isPreciseLocation
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.MainViewModel
import com.elnevia.android.ui.map.handlers.RecallAnimator
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.uimodels.OnboardingStateModel
import com.elnevia.android.ui.map.uimodels.RecallModel
import com.elnevia.android.ui.map.viewmodel.MapViewModel
import com.elnevia.android.utils.ui.AnimationsUtils
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.elnevia.mapconnector.wrappers.MapFragmentWrapper
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseFragment
import com.fenrera.resources.utils.livedata.observeNonNull
import javax.inject.Inject
import kotlinx.coroutines.Job
import android.view.HapticFeedbackConstants
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import com.elnevia.android.utils.extensions.isScreenReaderOn
import com.elnevia.android.ui.main.uimodels.PromptHideModel
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import com.elnevia.android.systemconfig.data.isApproximateLocationEnabled
import com.elnevia.android.ui.map.data.MapTypeAttributes
import com.elnevia.android.utils.scheduler.GridAnimatorScheduler
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit
import com.elnevia.android.ui.map.uimodels.DragIndicatorModel
import android.graphics.PointF
import androidx.core.view.ViewCompat
import com.elnevia.android.ui.main.MainActivity
import com.elnevia.android.ui.main.settings.darkmode.DarkModeThemeHelper
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapTouchHandler
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.utils.extensions.addEndListener
import com.elnevia.android.locationhandler.toLatLngLocation
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.wrappers.MapWrapper
import com.elnevia.mapfactory.MapFrameworkFactory
import com.elnevia.mapfactory.mapsdk.MapSdkType
import com.fenrera.resources.utils.LocaleWrapper
import android.view.View.GONE
import com.elnevia.android.systemconfig.data.isApproximateLocation
import com.elnevia.android.systemconfig.data.isLocationEnabled
import com.elnevia.android.systemconfig.data.isPreciseLocationEnabled
import com.elnevia.android.ui.search.adapter.LocationFormatter
import com.elnevia.android.utils.extensions.slideOutEnd
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.graphics.Outline
import android.location.Location
import android.view.ViewOutlineProvider
import com.elnevia.android.utils.ViewLocationComputer
import com.elnevia.android.utils.extensions.setOutline
import kotlin.math.roundToInt

/**
 * Passes itself to getMapAsync as the MapReadyCallback, and is set as the layout's
 * mapButtonsInteractions so that button clicks reach the OnMapButtonsClickListeners overrides. The
 * MainController.Map overrides let the main screen send deep links into MapViewModel.
 */
class MapFragment :
    BaseFragment(),
    ApplicationProvider,
    MapReadyCallback,
    OnMapButtonsClickListeners,
    MainController.Map {

    companion object {
        /**
         * Holds the same text as the tag literal that loadMap and createMapFragment use to find
         * and add the child map fragment, so the two must stay equal.
         */
        private const val MAP_FRAGMENT_MAP_TAG = "MAP_FRAGMENT_MAP_TAG"
    }

    @Inject
    lateinit var animationsUtils: AnimationsUtils
    /**
     * Null before onCreateView. Every use goes through a safe call, so late callbacks such as
     * delayed coroutines or animator updates do nothing once it is null.
     */
    var binding: FragmentMapBinding? = null
    /**
     * Keeps logPreciseLocation to one event per fragment instance. Whichever comes first sets it:
     * onCreate when permission is already granted, or the first permission result.
     */
    private var didLogInitialPrecisePermissionEvent = false
    /**
     * The pending five-second auto-hide of the GPS accuracy prompt. hideGpsAccuracyPrompt cancels
     * it when the prompt is hidden earlier.
     */
    private var hideAccuracyViewJob: Job? = null

    /**
     * Provides the map type button's content description for the current map style.
     */
    @Inject
    lateinit var mapAccessibilityHandler: MapAccessibilityHandler
    /**
     * Stays null until onMapReady. Until then every grid, marker and cell update from the view
     * models is silently dropped.
     */
    private var mapDrawerWrapper: MapDrawerWrapper? = null
    /**
     * Wraps the SDK child fragment. loadMap sets it, either from a child restored by tag or from a
     * newly created one.
     */
    private var mapFragment: MapFragmentWrapper? = null
    /**
     * Only one padding animation runs at a time. Every direct padding change cancels this one
     * first, so a late animation frame cannot overwrite the newer value.
     */
    private var mapPaddingAnimator: ValueAnimator? = null

    /**
     * While isOnboardingVisible is true, recall button updates are dropped rather than queued.
     */
    @Inject
    lateinit var onbStateModel: OnboardingStateModel
    /**
     * Assigned by the first updateLocationStatus call in onCreate. onCreateView and later code
     * read it without a check, so onCreate must run first.
     */
    private lateinit var locationStatus: LocationStatus

    // region injector
    @Inject
    lateinit var prefsManager: AppPrefsManager
    /**
     * Not injected: initViews builds it from the recall image view once the binding exists.
     */
    lateinit var recallAnimator: RecallAnimator

    // endregion

    // region view model
    lateinit var mapViewModel: MapViewModel
    /**
     * Activity-scoped, so the state it holds and the events it sends are shared with the host
     * activity and outlive this fragment's view.
     */
    private lateinit var mainViewModel: MainViewModel

    /**
     * Builds both view models in setupViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Taken from MainActivity. It stays null under any other host, and then every
     * last-known-location lookup ends with null after the retries.
     */
    private var locationHandler: LocationHandler? = null

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment reaches the started state. The callback receives whether precise (fine)
     * location was granted.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isPrecisePermissionGranted ->
        logPreciseLocationEvent(isPrecisePermissionGranted)
        // Logs every result. logPreciseLocationEvent, by contrast, only records the first known
        // state.
        AnalyticsEventsFactory.getInstance()
            .logPreciseLocationPermissionResult(isPrecisePermissionGranted)
        // Refreshes the status so that MapViewModel hears of the change, if it already exists.
        updateLocationStatus()
        // Marks the permission as permanently denied when all three hold: it was refused, the
        // system no longer offers a rationale, and a rationale had been shown before. For example,
        // a first refusal with no earlier rationale does not mark it. A refusal after a rationale,
        // once the system stops offering one, does.
        val shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (!isPrecisePermissionGranted && !shouldShowRequestPermissionRationale &&
            prefsManager.wasPreciseLocationPermissionRationale
        ) {
            prefsManager.setPreciseLocationPermissionPermanentlyDenied(true)
        }
        // The result can arrive before onViewCreated has created the view model, because onCreate
        // may launch the request.
        if (::mapViewModel.isInitialized) {
            mapViewModel.handleMyLocationButton(isPrecisePermissionGranted)
            if (isPrecisePermissionGranted) {
                // After a grant, the camera moves to the user as soon as a fresh location update
                // comes in.
                mapViewModel.goToMyLocationAfterALocationUpdate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before the denied check below and before onCreateView, which reads
        // locationStatus.
        updateLocationStatus()

        // When permission is denied, the request is launched at once and the first analytics event
        // comes from its result. Otherwise the current precision is logged right away.
        if (locationStatus.isLocationPermissionDenied()) {
            askForLocationPermission()
        } else {
            logPreciseLocationEvent(locationStatus.isPreciseLocation())
        }
    }

    /**
     * Reads the status from the activity and assigns it only when it changed or was never set.
     * MapViewModel is therefore told only about real changes.
     */
    private fun updateLocationStatus() {
        val updatedLocationStatus = requireActivity().getLocationStatus()
        if (::locationStatus.isInitialized && this.locationStatus == updatedLocationStatus) {
            return
        }

        locationStatus = updatedLocationStatus

        // Skipped before setupViewModel. The view model then gets the status through other calls.
        if (::mapViewModel.isInitialized) {
            mapViewModel.setLocationStatus(locationStatus)
        }
    }

    private fun logPreciseLocationEvent(isPrecisePermissionGranted: Boolean) {
        if (!didLogInitialPrecisePermissionEvent) {
            AnalyticsEventsFactory.getInstance()
                .logPreciseLocation(isPrecisePermissionGranted)
            didLogInitialPrecisePermissionEvent = true
        }
    }

    /**
     * Records that a rationale was due before the request launches. The result callback needs this
     * flag to tell a silent refusal from a first refusal.
     */
    private fun askForLocationPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            prefsManager.setWasPreciseLocationPermissionRationale(true)
        }
        requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the fields are ready for onCreate, which reads
        // prefsManager.
        DaggerMapComponent.builder().inject(this)
        super.onAttach(context)
    }

    // endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, as onCreateView requires. The fragment
        // stores the binding and returns its root.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_map,
            container,
            false
        )

        // Layout click bindings call this fragment's button handlers.
        binding?.mapButtonsInteractions = this
        // A default model holds the recall button state until showRecallButtonLiveData first
        // emits.
        binding?.recallModel = RecallModel()
        // Uses the status read in onCreate.
        binding?.locationStatus = locationStatus

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes the status bar transparent so the map draws under it. The translucent flag has to
        // be cleared, and the draws-system-bar-backgrounds flag added, for statusBarColor to take
        // effect.
        activity?.window?.apply {
            statusBarColor = Color.TRANSPARENT
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        // Order matters. initViews needs the binding, and the location handler's callbacks use
        // both view models, so they are created first. The map is requested last, so onMapReady
        // always finds mapViewModel initialized.
        initViews()
        setupViewModel()
        initLocationHandler()
        loadMap(getMapSdkType())
    }

    /**
     * Creates the recall animator and the round button outlines. If the binding is null, neither
     * is created.
     */
    private fun initViews() {
        binding?.let { fragmentMapBinding ->
            recallAnimator = RecallAnimator(fragmentMapBinding.recallImageView)
            setupMapButtonsOutline()
        }
    }

    private fun setupViewModel() {
        // MapViewModel is tied to this fragment. MainViewModel uses the activity as owner, so it
        // is the same instance the activity sees.
        mapViewModel = ViewModelProvider(this, viewModelFactory)[MapViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[MainViewModel::class.java]
        // Each observer uses viewLifecycleOwner, so they are removed when the view is destroyed
        // and registered again with every new view.
        observeMapLiveData()
        observeMainLiveData()
    }

    /**
     * Observes all [MapViewModel] events
     */
    private fun observeMapLiveData() {
        observeDrawGridLiveData()
        observeZoomChangedLiveData()
        observeSelectedLocationLiveData()
        observeClearSelectedLocationLiveData()
        observeSelectSquareLiveData()
        observeSetDeepLinkAddressLiveData()
        observeMapLongClickLiveData()
        observeMapButtonsLiveData()
        observeMapSnapshotLiveData()
        observeShowRecallButtonLiveData()
        observeDragShouldStartVibrationLiveData()
        observeDragIndicatorLiveData()
        observeDragIndicatorMarkerInfoLiveData()
        observeSelectMarkerLiveData()
        observeRemoveSelectedMarkerLiveData()
        observeUpdatedMarkersLiveData()
        observeOnbGridAnimationLiveData()
        observeHideOnbGridAnimationLiveData()
        observeOnbCheckGridAnimationLiveData()
        observeHideSelectedMarkerLiveData()
        observeMarkersSnapshotLiveData()
        observeHideSavedMarkersLiveData()
        observeShowSavedLocationCellsLiveData()
        observeDrawCalloutLiveData()
        observeHidePromptViewsLiveData()
        observeMapOrientCameraLiveData()
        observeCurrentLocationVisibilityLiveData()
        observeMapTypeVisibilityLiveData()
        observeMapOnOnboardingDismissedLiveData()
        observeMoveToLocationAndZoomLiveData()
        observeDeeplinkLocationBannerLiveData()
    }

    /**
     * Observes all [MainViewModel] events
     */
    private fun observeMainLiveData() {
        observeShouldShowCarouselViewLiveData()
        observeLocationSelectedLiveData()
        observeTriggerCalloutLiveData()
        observeUnderlineAnimationFinishedLiveData()
        observeOnboardingAccessibilityLiveData()
        observeActionPanelTranslationAnimatedLiveData()
        observeActionPanelTranslationChangedLiveData()
        observeLocationDeletedLiveData()
        observeEnableMapGesturesLiveData()
        observeLocationBannerVisibilityLiveData()
        observeSatellitePromptVisibilityLiveData()
        observeOnMyLocationClickLiveData()
        observeRecallImageViewVisibilityLiveData()
        observeDeselectCellLiveData()
        observeEnableMapButtonsLiveData()
        observeEnableMapTypeButtonLiveData()
        observeGpsAccuracyLiveData()
        observeGpsAccuracyBadgeLiveData()
        observeGpsAccuracyBadgeDismissLiveData()
        observeOnUserRefreshedLiveData()
    }

    private fun observeDrawGridLiveData() {
        // Converts the map LatLng into the grid overlay's Position and redraws the grid around it.
        mapViewModel.redrawGridLiveData.observeNonNull(viewLifecycleOwner) { latLng ->
            mapDrawerWrapper?.mapDrawer?.draw(
                Position(
                    latLng.latitude,
                    latLng.longitude
                )
            )
        }
    }

    private fun observeZoomChangedLiveData() {
        mapViewModel.zoomChangedLiveData.observeNonNull(viewLifecycleOwner) { zoom ->
            mainViewModel.onZoomChanged(zoom)
        }
    }

    private fun observeSelectedLocationLiveData() {
        // Asks the grid drawer to highlight the cell, and hands it a SelectedLocationCallback
        // built with this fragment.
        mapViewModel.selectedLocationLiveData.observeNonNull(viewLifecycleOwner) { position ->
            mapDrawerWrapper?.mapDrawer?.selectCell(position, SelectedLocationCallback(this))
        }
    }

    private fun observeClearSelectedLocationLiveData() {
        mapViewModel.clearSelectedLocationLiveData.observe(viewLifecycleOwner) {
            // Any non-null emission clears the highlighted cell. Its value is ignored.
            it?.let { mapDrawerWrapper?.mapDrawer?.clearSelectedCell() }
        }
    }

    private fun observeSelectSquareLiveData() {
        mapViewModel.selectSquareLiveData.observe(viewLifecycleOwner) {
            // A selected square means the camera no longer counts as at the user's location, which
            // changes the my-location button state.
            it?.let { pair ->
                binding?.isMapAtUserLocation = false
                mainViewModel.onSquareSelected(pair.first, pair.second)
            }
        }
    }

    private fun observeSetDeepLinkAddressLiveData() {
        mapViewModel.setDeepLinkAddressLiveData.observe(viewLifecycleOwner) {
            it?.let { pair ->
                mainViewModel.setDeepLinkAddress(pair.first, pair.second)
            }
        }
    }

    private fun observeMapLongClickLiveData() {
        mapViewModel.mapLongClickLiveData.observe(viewLifecycleOwner) {
            // When isScreenReaderOn returns true, MainViewModel handles both values. When it
            // returns false, or context is null after detach, the first value goes to MapViewModel
            // and the second to MainViewModel. Either way the deep link banner is closed.
            it?.let { pair ->
                // accessibility is on
                when (context?.isScreenReaderOn()) {
                    true -> mainViewModel.onMapLongClickWithScreenReaderOn(
                        pair.first, pair.second
                    )
                    else -> {
                        mapViewModel.handleMapLongClick(pair.first)
                        mainViewModel.onMapLongClick(pair.second)
                    }
                }
                dismissDeeplinkLocationBanner()
            }
        }
    }

    private fun observeMapButtonsLiveData() {
        mapViewModel.mapButtonsLiveData.observe(viewLifecycleOwner) {
            // Without precise location the button never shows the map as at the user's location,
            // whatever the model says.
            it?.let { buttonsUiModel ->
                binding?.isMapAtUserLocation = when ((locationStatus.isPreciseLocation)) {
                    false -> false
                    else -> buttonsUiModel.isMapAtUserLocation
                }

                // Rebinds the status because it may have changed since the last emission.
                binding?.locationStatus = locationStatus
                binding?.isMapTypeChangeEnabled = buttonsUiModel.isMapTypeChangeEnabled
            }
        }
    }

    private fun observeMapSnapshotLiveData() {
        // Each map style snapshot updates the map type button, its accessibility text, the grid
        // drawer, and the line color that MainViewModel uses.
        mapViewModel.mapSnapshotLiveData.observe(viewLifecycleOwner) { snapshot ->
            snapshot?.let {
                binding?.isMapNormal = it.isMapNormal
                binding?.mapTypeContentDescription = mapAccessibilityHandler
                    .getMapTypeContentDescription(it.isMapNormal)
                mapDrawerWrapper?.mapDrawer?.update(it)
                // Only a normal map in light mode asks for the true stroke color. Satellite or
                // dark mode asks for the false one. Before the map is ready the wrapper is null,
                // so 0 is sent.
                mainViewModel.onLineColorChanged(
                    when (it.isMapNormal && !it.isDarkMode) {
                        true -> mapDrawerWrapper?.middleSquareColorProvider?.getStrokeColor(true)
                        else -> mapDrawerWrapper?.middleSquareColorProvider?.getStrokeColor(false)
                    } ?: 0
                )
                mainViewModel.handleOnMapTypeChanged(it.isMapNormal)
            }
        }
    }

    private fun observeShowRecallButtonLiveData() {
        mapViewModel.showRecallButtonLiveData.observe(viewLifecycleOwner) {
            it?.let { showRecallModel ->
                if (binding?.recallImageView?.isLaidOut != false && !onbStateModel.isOnboardingVisible) {
                    binding?.recallModel = showRecallModel
                    if (showRecallModel.animateVisibility) {
                        // With an animation model the visibility change is animated. Without one
                        // the button is hidden at once.
                        showRecallModel.recallVisibilityAnimationModel?.let { visibilityAnimationModel ->
                            recallAnimator.animateRecallVisibility(
                                visibilityAnimationModel
                            )
                        } ?: run {
                            binding?.recallImageView?.visibility = INVISIBLE
                        }
                    } else {
                        binding?.recallImageView?.visibility =
                            if (showRecallModel.isVisible) VISIBLE else INVISIBLE
                    }
                }
            }
        }
    }

    private fun observeDragShouldStartVibrationLiveData() {
        mapViewModel.dragShouldStartVibrationLiveData.observe(viewLifecycleOwner) {
            // Vibrates even when the user has turned off haptic feedback in system settings.
            it?.let { view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING) }
        }
    }

    private fun observeDragIndicatorLiveData() {
        mapViewModel.dragIndicatorLiveData.observe(viewLifecycleOwner) {
            it?.let { dragIndicatorModel ->
                if (dragIndicatorModel.isStartDrag) {
                    mapFragment?.setMapTouchListenerEnabled(true)
                    mapViewModel.onDragToSelectLocationStart()
                    displayDragIndicator(dragIndicatorModel)
                }
                // Runs for every emission, including the start, so that position and visibility
                // stay current.
                updateDragIndicator(dragIndicatorModel)
            }
        }
    }

    private fun observeDragIndicatorMarkerInfoLiveData() {
        mapViewModel.dragIndicatorMarkerInfoLiveData.observe(viewLifecycleOwner, { pair ->
            if (pair != null) {
                val markerInfo = pair.first
                val screenPoint = pair.second
                // Without a screen point the marker view keeps its last state.
                if (screenPoint != null) {
                    binding?.dragMarkerView?.apply {
                        setFromMarkerInfo(markerInfo, screenPoint)
                        visibility = View.VISIBLE
                        invalidate()
                    }
                }
            }
        })
    }

    private fun observeSelectMarkerLiveData() {
        mapViewModel.selectMarkerLiveData.observe(viewLifecycleOwner, { markerInfo ->
            markerInfo?.let {
                // MapViewModel hears about the selection only when the marker delegate exists,
                // that is, after the map is ready.
                mapDrawerWrapper?.mapObjectCreatorDelegate?.apply {
                    createMarker(it)
                    mapViewModel.onMarkerSelected(it)
                }
            }
        })
    }

    private fun observeRemoveSelectedMarkerLiveData() {
        mapViewModel.removeSelectedMarkerLiveData.observe(viewLifecycleOwner, { location ->
            location?.let {
                // The delegate removes the marker, and the view model is told even when the
                // delegate was null.
                mapDrawerWrapper?.mapObjectCreatorDelegate?.removeMarker(it)
                mapViewModel.onSelectedMarkerRemoved()
            }
        })
    }

    private fun observeUpdatedMarkersLiveData() {
        mapViewModel.updatedMarkersLiveData.observe(viewLifecycleOwner, { list ->
            list?.let {
                // Each marker is updated on the map and in the view model in turn. The view model
                // call runs even when the delegate is null.
                for (markerInfo in it) {
                    mapDrawerWrapper?.mapObjectCreatorDelegate?.updateMarkerIcon(markerInfo)
                    mapViewModel.updateMarkerIcon(markerInfo)
                }
            }
        })
    }

    private fun observeHideSelectedMarkerLiveData() {
        mapViewModel.hideSelectedMarkerLiveData.observe(viewLifecycleOwner, { location ->
            location?.let {
                val isSuccessfullyHidden =
                    mapDrawerWrapper?.mapObjectCreatorDelegate?.hideMarker(it)
                // Only a confirmed hide notifies the view model. A false or null result, as when
                // there is no delegate, leaves its state alone.
                if (isSuccessfullyHidden == true) {
                    mapViewModel.onSelectedMarkerRemoved()
                }
            }
        })
    }

    private fun observeMarkersSnapshotLiveData() {
        mapViewModel.markersSnapshotLiveData.observe(viewLifecycleOwner, { markerSnapShot ->
            markerSnapShot?.let {
                // The view model is notified only after the delegate exists and has applied the
                // snapshot.
                mapDrawerWrapper?.mapObjectCreatorDelegate?.apply {
                    handleMarkersSnapshot(it)
                    mapViewModel.onMarkersSnapshotHandled(it)
                }
            }
        })
    }

    private fun observeHideSavedMarkersLiveData() {
        mapViewModel.hideSavedLocationMarkersLiveData.observe(viewLifecycleOwner, { markersInfo ->
            markersInfo?.let {
                for (markerInfo in markersInfo) {
                    val isSuccessfullyHidden =
                        mapDrawerWrapper?.mapObjectCreatorDelegate?.hideMarker(markerInfo.id)
                    // Changes the model in place. isVisible becomes true only when hideMarker
                    // returned false. A null result, when there is no delegate, counts as hidden.
                    markerInfo.isVisible = isSuccessfullyHidden == false
                }
            }
        })
    }

    private fun observeShowSavedLocationCellsLiveData() {
        mapViewModel.showSavedLocationsCellsLiveData.observe(viewLifecycleOwner, { cells ->
            val safeCells = cells ?: emptyList()
            mapDrawerWrapper?.mapDrawer?.apply {
                setSpecialPlaces(safeCells)
            }
        })
    }

    private fun observeDrawCalloutLiveData() {
        mapViewModel.drawCalloutLiveData.observe(viewLifecycleOwner, { locationInfo ->
            mainViewModel.handleCalloutLine(locationInfo)
        })
    }

    private fun observeHidePromptViewsLiveData() {
        // Both view models can ask to hide prompts, and both requests go through the same handler.
        mapViewModel.hidePromptViewsLiveData.observe(viewLifecycleOwner, {
            it?.let {
                hidePromptViews(it)
            }
        })

        mainViewModel.hidePromptViewsLiveData.observe(viewLifecycleOwner, {
            it?.let {
                hidePromptViews(it)
            }
        })
    }

    private fun hidePromptViews(it: PromptHideModel) {
        // The two flags are independent, so one model can hide both prompts.
        if (it.isSatellitePromptHidden) {
            hideSwitchToSatellitePromptView()
        }
        if (it.isGpsAccuracyPromptHidden) {
            hideGpsAccuracyPrompt()
        }
    }

    private fun observeTriggerCalloutLiveData() {
        // Any non-null trigger from the main screen makes MapViewModel recompute the callout line.
        mainViewModel.triggerCalloutLiveData.observe(viewLifecycleOwner, {
            it?.let {
                mapViewModel.handleCalloutLine()
            }
        })
    }

    private fun observeUnderlineAnimationFinishedLiveData() {
        mainViewModel.underlineAnimationFinishedLiveData.observeNonNull(viewLifecycleOwner) {
            mapViewModel.onUnderlineAnimationFinished()
        }
    }

    private fun observeMapOrientCameraLiveData() {
        // Any emission, null included, reorients the camera. The value is ignored.
        mainViewModel.mapOrientCameraLiveData.observe(viewLifecycleOwner) {
            mapViewModel.orientCamera()
        }
    }

    private fun observeCurrentLocationVisibilityLiveData() {
        mainViewModel.currentLocationVisibilityLiveData.observe(viewLifecycleOwner) {
            // The emitted value is a View visibility constant applied as is.
            binding?.currentLocationImageView?.visibility = it
        }
    }

    private fun observeMapTypeVisibilityLiveData() {
        mainViewModel.mapTypeVisibilityLiveData.observe(viewLifecycleOwner) {
            binding?.mapTypeImageView?.visibility = it
        }
    }

    private fun observeMapOnOnboardingDismissedLiveData() {
        mainViewModel.mapOnOnboardingDismissedLiveData.observe(viewLifecycleOwner) {
            // Stops the grid animation before MapViewModel reacts to the dismissal, so a pending
            // start cannot fire afterward.
            stopOnbGridAnimation()
            mapViewModel.onOnboardingDismissed(it, locationStatus.isApproximateLocationEnabled())
        }
    }

    private fun observeMoveToLocationAndZoomLiveData() {
        mainViewModel.onMoveToLocationAndZoomLiveData.observe(viewLifecycleOwner) {
            mapViewModel.onMoveToLocationAndZoom(it)
        }
    }

    private fun observeDeeplinkLocationBannerLiveData() {
        // Places the banner by setting its top padding to the cell's v4.y in screen pixels. Its
        // close button dismisses it and tells the view model. All other cases hide it.
        mapViewModel.deeplinkLocationBannerLiveData.observe(viewLifecycleOwner) { gridScreenCell ->
            binding?.let { binding ->
                if (gridScreenCell != null && !isVisible) {
                    // place the banner at the cell's vertical position
                    with(binding.layoutDeeplinkLocationBanner.root) locationContainer@{
                        setPadding(
                            0,
                            gridScreenCell.v4.y.toInt(),
                            0,
                            0
                        )
                    }

                    binding.layoutDeeplinkLocationBanner.root.visibility = View.VISIBLE
                    binding.layoutDeeplinkLocationBanner.icClose.setOnClickListener {
                        dismissDeeplinkLocationBanner()
                        mapViewModel.handleDismissedDeeplinkLocationBanner()
                    }
                } else {
                    dismissDeeplinkLocationBanner()
                }
            } ?: dismissDeeplinkLocationBanner()
        }
    }

    private fun observeOnbGridAnimationLiveData() {
        //observing the live data containing the cells to animate
        mapViewModel.onbGridAnimationLiveData.observeNonNull(viewLifecycleOwner) { gridScreenCells ->
            binding?.gridAnimationLayout?.let { gridAnimationLayout -> //check if gridAnimationLayout is available.
                gridAnimationLayout.doOnLayout {//runs once the view is laid out, so each cell comes with correct coordinates
                    // Clears any earlier cells and any pending start before filling in new
                    // coordinates.
                    stopOnbGridAnimation()
                    //hiding each cell animation if it was previously on screen

                    for (gridScreenCell in gridScreenCells){ //loop to populate each cell with its coordinates
                        // The slot for each cell is found with indexOf, which returns the first
                        // equal element's position.
                        binding?.gridAnimationLayout?.setGridScreenCell(gridScreenCells.indexOf(gridScreenCell), gridScreenCell)
                    }

                    // Starts the animation 600 ms later on the main thread within lifecycleScope.
                    // stopOnbGridAnimation cancels it through GridAnimatorScheduler.cancelTask.
                    GridAnimatorScheduler.scheduleTask(lifecycleScope, Dispatchers.Main,
                        task = { binding?.gridAnimationLayout?.startGridAnimation() },
                        delay = 600L,
                        timeUnit = TimeUnit.MILLISECONDS
                    )
                }
            }
        }
    }

    private fun observeHideOnbGridAnimationLiveData() {
        mapViewModel.onStopOnbGridAnimationLiveData.observeNonNull(viewLifecycleOwner) {
            stopOnbGridAnimation()
        }
    }

    private fun observeOnbCheckGridAnimationLiveData() {
        mainViewModel.onCheckOnbGridAnimationLiveData.observe(viewLifecycleOwner) {
            // Any emission, including null, lets MapViewModel check whether the onboarding tap hit
            // the expected cell.
            mapViewModel.checkOnboardingExactTap()
        }
    }

    private fun observeRecallImageViewVisibilityLiveData() {
        mainViewModel.recallImageViewVisibilityLiveData.observe(viewLifecycleOwner) {
            binding?.recallImageView?.visibility = it
        }
    }

    /**
     * Returns null before the binding exists. Otherwise it pairs the map type button with the
     * fragment's root view, cast to ViewGroup.
     */
    fun getMapTypeAttributes(): MapTypeAttributes? {
        return binding?.mapTypeImageView?.let { mapTypeImageView ->
            MapTypeAttributes(mapTypeImageView, view as ViewGroup)
        }
    }

    private fun observeActionPanelTranslationChangedLiveData() {
        mainViewModel.onActionPanelTranslationChangedLiveData.observe(viewLifecycleOwner) {
            // Cancels a running padding animation so that this direct value is the final one.
            it?.let { newPadding ->
                mapPaddingAnimator?.cancel()
                setGoogleLogoAndMapTypePadding(newPadding)
            }
        }
    }

    private fun observeActionPanelTranslationAnimatedLiveData() {
        mainViewModel.onActionPanelTranslationAnimatedLiveData.observe(viewLifecycleOwner) {
            it?.let { newPadding ->
                animateMapPadding(newPadding)
            }
        }
    }

    private fun observeLocationDeletedLiveData() {
        mainViewModel.locationDeletedLiveData.observe(viewLifecycleOwner) {
            // Acts only when getContentIfNotHandled returns content. The destructured position and
            // address go to MapViewModel.
            it?.getContentIfNotHandled()?.let { (position, w3wAddress) ->
                mapViewModel.onLocationRemoved(position, w3wAddress)
            }
        }
    }

    private fun observeEnableMapGesturesLiveData() {
        mainViewModel.enableMapGesturesLiveData.observe(viewLifecycleOwner) {
            it?.let { enable ->
                mapViewModel.setMapGesturesEnabled(enable)
            }
        }

        // A second source for the same setting. It is read through getContentIfNotHandled, so it
        // acts only when that call returns content.
        mainViewModel.onOnbEnableMapGestureLiveData.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { enable ->
                mapViewModel.setMapGesturesEnabled(enable)
            }
        }
    }

    private fun observeLocationBannerVisibilityLiveData() {
        mainViewModel.locationBannerVisibilityLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // Re-reads the status because the banner can change after the user edits system
                // settings.
                updateLocationStatus()
                binding?.locationStatus = locationStatus
                // Precise location is granted now, so the permanent-denial flag is cleared.
                // handleGeoLocateWhenLocationUnavailable will then ask again if precision is lost.
                if (locationStatus.isPreciseLocation()) {
                    prefsManager.setPreciseLocationPermissionPermanentlyDenied(false)
                }
                // With location off, the accuracy check shows the off message and the bad GPS
                // badge.
                if (locationStatus.isLocationEnabled().not()) {
                    mapViewModel.checkGpsAccuracy()
                }
            }
        }
    }

    private fun observeOnMyLocationClickLiveData() {
        mainViewModel.onMyLocationClickLiveData.observe(viewLifecycleOwner) { shouldCloseActionPanel ->
            shouldCloseActionPanel?.let {
                onMyLocationClick()
            }
        }
    }

    private fun observeDeselectCellLiveData() {
        mainViewModel.deselectCellLiveData.observe(viewLifecycleOwner) {
            it?.let {
                mapViewModel.deselectCell()
            }
        }
    }

    private fun observeEnableMapButtonsLiveData() {
        mainViewModel.onEnableMapButtonsLiveData.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { enable ->
                binding?.apply {
                    // Sets both clickable and enabled, so the views ignore taps and show a
                    // disabled state.
                    enableView(mapTypeImageView, enable)
                    enableView(promptView, enable)
                    enableView(currentLocationImageView, enable)
                    enableView(recallImageView, enable)
                }
            }
        }
    }

    private fun observeEnableMapTypeButtonLiveData() {
        mainViewModel.onEnableMapTypeButtonLiveData.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { enable ->
                binding?.apply {
                    enableView(mapTypeImageView, enable)
                }
            }
        }
    }

    private fun observeSatellitePromptVisibilityLiveData() {
        mainViewModel.showSwitchToSatellitePromptLiveData.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { show ->
                if (show) {
                    showSwitchToSatellitePromptView()
                }
            }
        }
    }

    // Shows the circle when the model has one, otherwise drops a marker at the drag location
    private fun displayDragIndicator(dragIndicatorModel: DragIndicatorModel) {
        // An empty circle model sends the marker creation back through MapViewModel. This fragment
        // does not draw that marker itself.
        dragIndicatorModel.circleUiModel?.let {
            binding?.circleUiModel = it
        } ?: run {
            mapViewModel.createMarkerAtLocation(dragIndicatorModel.dragLocation)
        }
    }

    //endregion
    //region Setup observers
    private fun updateDragIndicator(dragIndicatorModel: DragIndicatorModel) {
        // With the grid shown the drag indicator moves. Otherwise the marker view moves. Hiding in
        // marker mode also hides the indicator and clears the marker view. Showing in marker mode
        // leaves visibility to the marker info observer.
        dragIndicatorModel.let { model ->
            // Update or hide the drag indicator if there is one
            model.screenPosition?.let {
                if (model.isGridVisible) {
                    binding?.dragIndicator?.refreshLocation(it)
                } else {
                    binding?.dragMarkerView?.refreshLocation(it)
                }
            }
            if (model.isGridVisible) {
                binding?.dragIndicator?.visibility =
                    if (model.isVisible) View.VISIBLE else View.GONE
            } else {
                if (!model.isVisible) {
                    binding?.dragIndicator?.visibility = View.GONE
                    binding?.dragMarkerView?.clear()
                }
            }
        }
    }

    private fun observeShouldShowCarouselViewLiveData() {
        mainViewModel.shouldShowCarouselViewLiveData.observe(viewLifecycleOwner) { show ->
            show?.takeIf { !it }?.let {
                binding?.mapTypeImageView?.visibility = View.INVISIBLE
                binding?.currentLocationImageView?.visibility = View.INVISIBLE
            }
        }
    }

    private fun observeLocationSelectedLiveData() {
        mainViewModel.locationSelectedActionLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // Passes the selected position and language to MapViewModel.
                mapViewModel.onLocationSelected(it.position, it.language)
            }
        }
    }

    private fun observeOnboardingAccessibilityLiveData() {
        mainViewModel.onboardingAccessibilityStatesLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // Applies the onboarding accessibility states through the binding.
                binding?.setMapAccessibility(it)
            }
        }
    }
    //endregion
    // region Map initialisation

    private fun getMapSdkType(): MapSdkType {
        // Compares the stored ordinal. Only the MAPBOX ordinal selects Mapbox, and any other
        // stored value gives Google.
        return if (prefsManager.mapType == AppPrefsManager.MapType.MAPBOX.ordinal)
            MapSdkType.MAPBOX
        else
            MapSdkType.GOOGLE
    }

    private fun loadMap(mapSdkType: MapSdkType) {
        // After recreation the child map fragment is found by tag and wrapped again, so no second
        // map is added.
        childFragmentManager.findFragmentByTag("MAP_FRAGMENT_MAP_TAG")?.apply {
            mapFragment = MapFrameworkFactory.getMapFragmentWrapper(mapSdkType, this)
        } ?: createMapFragment(mapSdkType)
        view?.apply {
            // Init the map only once the container has been laid out into the view
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                LocaleWrapper.getAppLocale()?.let { appLocale ->
                    mapFragment?.getMapAsync(this@MapFragment, appLocale)
                }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        LocaleWrapper.getAppLocale()?.let { appLocale ->
                            mapFragment?.getMapAsync(this@MapFragment, appLocale)
                        }
                    }
                })
            }
        }
    }

    private fun createMapFragment(mapSdkType: MapSdkType) {
        mapFragment =
            MapFrameworkFactory.getMapFragmentWrapper(mapSdkType)
        // The commit runs asynchronously. If the wrapper has no fragment, nothing is added.
        mapFragment?.let {
            it.fragment?.let { fragment ->
                childFragmentManager.beginTransaction()
                    .add(R.id.map_container, fragment, "MAP_FRAGMENT_MAP_TAG")
                    .commit()
            }
        }
    }

    override fun onMapReady(map: MapWrapper) {
        // MapViewModel gets the map first, along with whether the app is using its dark theme.
        mapViewModel.onMapReady(map, DarkModeThemeHelper.isDarkTheme(resources))
        // Keeps the application context rather than the fragment's, for the wrapper's lifetime.
        mapDrawerWrapper = MapDrawerWrapper(map, requireContext().applicationContext)
        view?.isHapticFeedbackEnabled = true

        // The drawer must exist before setup and the initial location, which can trigger drawing
        // observers.
        setupMap()
        displayLocation()
        mainViewModel.onMapReady()
    }

    private fun displayLocation() {
        mapViewModel.displayInitialLocation()
    }

    private fun setupMap() {
        // On touch up the listener disables itself, because observeDragIndicatorLiveData only
        // enables it for drags.
        mapFragment?.setMapTouchListener(
            MapTouchHandler(
                onTouchUp = {
                    mapFragment?.setMapTouchListenerEnabled(false)
                    mapViewModel.onMapTouchUp()
                },
                onMapMove = { pointF: PointF ->
                    mapViewModel.onMapMove(pointF)
                }
            )
        )
        // Sets the my-location button from the status at map-ready time.
        mapViewModel.handleMyLocationButton(isPreciseLocation(locationStatus))
        setupCompassMargin()
        setMapViewPort()
    }

    private fun setupCompassMargin() {
        // Throws when the host does not provide a compass margin. It also throws when activity is
        // null, because null is not an instance.
        if (activity !is MapCompassMarginProvider) {
            throw IllegalArgumentException(
                "Activity ${activity?.componentName?.shortClassName} must implement " +
                        "${MapCompassMarginProvider::class.java} interface"
            )
        }
        val compassTop = (activity as MapCompassMarginProvider).compassTopMargin
        // The compass uses the default margin on three sides, and the activity's top margin.
        val defaultMargin = resources.getDimensionPixelSize(R.dimen.margin_default)
        mapFragment?.moveCompassBy(
            compassEnd = defaultMargin,
            compassTop = compassTop,
            compassStart = defaultMargin,
            compassBottom = defaultMargin
        )
    }

    private fun setMapViewPort() {
        if (activity !is MapViewPortProvider) {
            throw IllegalArgumentException(
                "Activity ${activity?.componentName?.shortClassName} must implement " +
                        "${MapViewPortProvider::class.java} interface"
            )
        }
        // Applies the activity's viewport padding directly, cancelling any animation. It then
        // reports the recall button center and the viewport to MapViewModel.
        val mapViewPort = (activity as MapViewPortProvider).mapViewPort
        mapPaddingAnimator?.cancel()
        setGoogleLogoAndMapTypePadding(mapViewPort.viewPortPadding)
        computeRecallViewLocation()?.let {
            mapViewModel.setRecallButtonPosition(it)
        }
        mapViewModel.onMapViewPortReady(mapViewPort)
    }

    /**
     * Animates from the map type button's current bottom padding over 250 ms. From 0 to 300, each
     * frame applies the intermediate value to the map and the button, and the end listener reports
     * the recall button's new center. Returns the binding, or null without one.
     */
    private fun animateMapPadding(endValue: Int) = binding?.apply {
        val beginValue = mapTypeImageView.paddingBottom
        mapPaddingAnimator?.cancel()
        mapPaddingAnimator = ValueAnimator.ofInt(beginValue, endValue).apply {
            duration = 250
        }
        mapPaddingAnimator?.addUpdateListener {
            setGoogleLogoAndMapTypePadding(it.animatedValue as Int)
        }
        mapPaddingAnimator?.addEndListener {
            computeRecallViewLocation()?.let { position ->
                mapViewModel.setRecallButtonPosition(position)
            }
        }
        mapPaddingAnimator?.start()
    }
    //endregion

    private fun initLocationHandler() {
        // A host other than MainActivity leaves the handler null, and no location reaches the view
        // models.
        locationHandler = (activity as? MainActivity)?.locationHandler
        // Delivers one last known location, possibly after retries, then keeps forwarding updates.
        // Accuracy is truncated to Int, so 12.9 meters becomes 12.
        locationHandler?.let { locationHandler ->
            doWhenLastKnownLocationIsAvailable { lastKnowLocation ->
                lastKnowLocation?.let { location ->
                    setCurrentUserLocation(LatLngLocation(location.latitude, location.longitude), location.accuracy.toInt())
                }
            }
            locationHandler.setLocationChangedCallback { location ->
                setCurrentUserLocation(location.toLatLngLocation(), location.accuracy.toInt())
            }
        }
    }

    /**
     * Pass user current location to [MapViewModel] and [MainViewModel]
     */
    private fun setCurrentUserLocation(location: LatLngLocation, accuracy: Int) {
        // Only MapViewModel receives the accuracy.
        mapViewModel.setUserCurrentLocation(location, accuracy)
        mainViewModel.setCurrentUserLocation(location)
    }

    /**
     * Supplies the application context to the ApplicationProvider interface.
     */
    override fun provideApp(): Context = requireActivity().applicationContext

    override fun onMapTypeChangeClick() {
        // A map type change also tells the onboarding flow about the switch, and closes the deep
        // link banner.
        mapViewModel.onMapTypeChangeClick()
        mainViewModel.handleOnMapSwitchedToSatelliteOnboarding()
        dismissDeeplinkLocationBanner()
    }

    override fun onPromptSatelliteClick() {
        // The prompt button acts as the map type button, then records the prompt click.
        onMapTypeChangeClick()
        mainViewModel.onSwitchToSatellitePromptClick()
    }

    override fun onMyLocationClick() {
        // Hides the satellite prompt and logs the click, possibly after the location retries,
        // before acting.
        hideSwitchToSatellitePromptView()
        logMyLocationClicked()

        // With precise location on, it goes straight to the user. Otherwise it shows accuracy
        // feedback and decides how to recover.
        if (isPreciseLocationEnabled(locationStatus)) {
            mapViewModel.goToMyLocation()
        } else {
            mapViewModel.checkGpsAccuracy()
            handleGeoLocateWhenLocationUnavailable()
        }
    }

    private fun handleGeoLocateWhenLocationUnavailable() {
        // Refreshes the status first, since the user may have changed permissions.
        updateLocationStatus()
        // Approximate-only access that was never permanently denied asks for precise permission.
        // Every other case, such as location off or a permanent denial, goes to MainViewModel.
        if (isApproximateLocationEnabled(locationStatus) &&
            !prefsManager.isPreciseLocationPermissionPermanentlyDenied()
        ) {
            askForLocationPermission()
        } else {
            mainViewModel.handleGeoLocateWhenLocationUnavailable(locationStatus)
        }
    }

    private fun checkGPSAccuracy() {
        // A null location after the retries, or a null context after detach, skips both the view
        // model update and the text.
        doWhenLastKnownLocationIsAvailable { location ->
            if (location != null) {
                context?.let {
                    mainViewModel.handleGpsAccuracy(
                        accuracy = location.accuracy,
                        isApproximateLocation = isApproximateLocation(locationStatus)
                    )
                    setGpsAccuracyText(location.accuracy.toDouble())
                }
            }
        }
    }

    private fun setGpsAccuracyText(accuracy: Double) {
        // Location off shows the turned-off message. Location on with permission denied shows the
        // same message. Otherwise the formatted accuracy is shown. The approximate label appears
        // only with location on and approximate precision.
        val accuracyString = LocationFormatter.getAccuracyString(accuracy)
        binding?.gpsAccuracyView?.gpsAccuracyTextView?.text = if (locationStatus.isLocationEnabled)
            if (isLocationPermissionDenied(locationStatus))
                getString(R.string.map_my_location_turned_off_my_location_button)
            else
                getString(R.string.map_my_location_gps_accuracy_message, accuracyString)
        else
            getString(R.string.map_my_location_turned_off_my_location_button)

        binding?.gpsAccuracyView?.approximateLocationView?.visibility =
            if (locationStatus.isLocationEnabled && isApproximateLocation(locationStatus)) VISIBLE
            else GONE
    }

    private fun showGpsAccuracyPrompt() {
        val binding = binding ?: return

        val gpsAccuracyView = binding.gpsAccuracyView.root

        // Only a hidden prompt is shown, and only then is a timer started, so repeated calls
        // neither stack timers nor extend the five seconds.
        if (gpsAccuracyView.visibility != VISIBLE) {
            animationsUtils.toggleView(gpsAccuracyView, binding.parentGpsAccuracyView, VISIBLE)

            hideAccuracyViewJob = lifecycleScope.launch {
                delay(5000)
                hideGpsAccuracyPrompt()
            }
        }
    }

    private fun hideGpsAccuracyPrompt() =
        binding?.gpsAccuracyView?.root?.let {
            // Only a visible prompt slides out. The pending auto-hide is cancelled first.
            if (it.visibility == VISIBLE) {
                hideAccuracyViewJob?.cancel()
                it.slideOutEnd()
            }
        }

    private fun observeGpsAccuracyLiveData() {
        mapViewModel.checkGpsAccuracyLiveData.observeNonNull(viewLifecycleOwner) {
            // With location on, the last known location fills the text and the prompt is shown.
            // With location off, the prompt shows the off message and the bad GPS badge shakes.
            if (isLocationEnabled(locationStatus)) {
                checkGPSAccuracy()
                showGpsAccuracyPrompt()
            } else {
                // The 0.0 value is never displayed, because location is off and the off message
                // takes its place.
                setGpsAccuracyText(0.0)
                showGpsAccuracyPrompt()
                binding?.gpsAccuracyBadge?.let { gpsAccuracyBadge ->
                    gpsAccuracyBadge.setImageResource(R.drawable.ic_bad_gps)
                    context?.let {
                        animationsUtils.showWithShake(it, gpsAccuracyBadge)
                    }
                }
            }
        }
    }

    private fun observeGpsAccuracyBadgeLiveData() {
        mainViewModel.gpsAccuracyBadgeLiveData.observeNonNull(viewLifecycleOwner) { model ->
            binding ?: return@observeNonNull
            // Either poor accuracy or approximate precision selects ic_bad_gps. Otherwise
            // ic_poor_gps is used.
            if (model.isPoorAccuracy || model.isApproximateLocation) {
                binding!!.gpsAccuracyBadge.setImageResource(R.drawable.ic_bad_gps)
            } else {
                binding!!.gpsAccuracyBadge.setImageResource(R.drawable.ic_poor_gps)
            }
            context?.let {
                animationsUtils.showWithShake(it, binding!!.gpsAccuracyBadge)
            }
            // Uses the status stored in the binding. The accuracy banner is requested only when
            // location is on.
            binding?.locationStatus?.apply {
                if (isLocationEnabled(this)) {
                    mainViewModel.showAccuracyBanner()
                }
            }
        }
    }

    private fun observeGpsAccuracyBadgeDismissLiveData() {
        mainViewModel.gpsAccuracyBadgeDismissLiveData.observeNonNull(viewLifecycleOwner) {
            // Removes the badge from the layout completely instead of just hiding it.
            binding?.gpsAccuracyBadge?.visibility = GONE
        }
    }

    private fun observeOnUserRefreshedLiveData() {
        mainViewModel.onUserRefreshedLiveData.observeNonNull(viewLifecycleOwner) {
            mapViewModel.onUserRefreshed()
        }
    }

    override fun onReturnToSelectedClick() {
        // Forwards the recall tap to MapViewModel.
        mapViewModel.onRecallButtonClicked()
    }

    override fun goToMyLocationFromDeepLink(deeplinkEventKey: String, url: String?) {
        // Passes the event key and URL to MapViewModel.
        mapViewModel.onGoToMyLocationFromDeepLink(deeplinkEventKey, url)
    }

    override fun selectDeepLinkLocation(
        location: LatLngLocation,
        language: String,
        address: String,
        isFromContentScreen: Boolean
    ) {
        // Forwards the location, the address and the content-screen flag.
        mapViewModel.onSelectDeepLinkLocation(location, address, isFromContentScreen)
    }

    /**
     * Waits for a location, possibly about three seconds of retries, then logs accuracy rounded to
     * whole meters, such as 12.5 to 13, with the precision flag. No event is logged without a
     * location.
     */
    private fun logMyLocationClicked(): Job =
        doWhenLastKnownLocationIsAvailable {
            if (it != null) {
                mapViewModel.logMyLocationClickEvent(
                    it.accuracy.roundToInt(),
                    locationStatus.isPreciseLocation()
                )
            }
        }

    /**
     * Sets the bottom padding for the Google logo and map type selection.
     */
    private fun setGoogleLogoAndMapTypePadding(bottomPadding: Int) {
        // Animator frames can arrive after the view is destroyed. In that case nothing changes.
        if (view == null) return

        // The map's own padding shifts its SDK logo and controls above the panel.
        mapFragment?.setPadding(0, 0, 0, bottomPadding)
        binding?.mapTypeImageView?.setPadding(
            0,
            0,
            0,
            bottomPadding
        )
        // Report new map padding to the viewModel
        mapViewModel.onMapPaddingChanged(bottomPadding)
    }

    /**
     * Computes the recall view location relative to the fragment and returns it as a [PointF].
     * Returns null if not ready.
     * @return if not null then [PointF.x] is the center view X coord and [PointF.y]
     * is the center view Y coord
     */
    internal fun computeRecallViewLocation(): PointF? {
        // The location is relative to the fragment's root, which is cast to ViewGroup.
        return binding?.recallImageView?.let {
            val rect =
                ViewLocationComputer.computeRelativeViewLocation(it, view as ViewGroup)
            PointF(rect.exactCenterX(), rect.exactCenterY())
        }
    }

    /**
     * Set the map buttons background with a rounded outline provider.
     */
    private fun setupMapButtonsOutline() =
        binding?.also { fragmentBinding ->
            object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // Sizes the oval from each view when its outline is computed, so one provider
                    // serves all three buttons.
                    outline.setOval(0, 0, view.width, view.height)
                }
            }.also { outlineProvider ->
                fragmentBinding.mapTypeImageView.setOutline(outlineProvider)
                fragmentBinding.currentLocationImageView.setOutline(outlineProvider)
                fragmentBinding.recallImageView.setOutline(outlineProvider)
            }
        }

    /**
     * Shows the "switch to satellite" prompt view.
     * The prompt will auto-dismiss after 5 seconds.
     */
    private fun showSwitchToSatellitePromptView() {
        binding?.also { fragmentBinding ->
            animationsUtils.toggleView(
                fragmentBinding.promptView,
                fragmentBinding.parentPromptView,
                View.VISIBLE
            )

            // The delayed hide checks visibility first, so it does nothing if the prompt is
            // already hidden.
            lifecycleScope.launch {
                delay(5000)
                hideSwitchToSatellitePromptView()
            }
        }
    }

    private fun hideSwitchToSatellitePromptView() =
        binding?.also { fragmentBinding ->
            if (fragmentBinding.promptView.visibility == View.VISIBLE) {
                animationsUtils.toggleView(
                    fragmentBinding.promptView,
                    fragmentBinding.parentPromptView,
                    View.INVISIBLE
                )
            }
        }

    /**
     * Stop the onboarding grid animation on the map
     */
    internal fun stopOnbGridAnimation() {
        // Cancels the scheduled start and the running animation. Both are needed, because the
        // start may still be pending.
        GridAnimatorScheduler.cancelTask()
        binding?.gridAnimationLayout?.cancelAnimation()
    }

    /**
     * Utility function to enable or disable the clicking on a view.
     */
    private fun enableView(view: View, enable: Boolean) {
        view.also {
            it.isClickable = enable
            it.isEnabled = enable
        }
    }

    /**
     * Run the callback as soon as we have location available or the retries ran out.
     */
    private fun doWhenLastKnownLocationIsAvailable(callback: (Location?) -> Unit) =
        lifecycleScope.launch {
            // Tries the handler once, then retries up to three times, one second apart. The
            // callback therefore gets null after about three seconds when nothing turns up, or at
            // once when there is no handler. The work is cancelled with the lifecycle.
            callback(
                locationHandler?.getLastKnownLocationSuspended()
                    ?: getLastKnownLocationDelayed(3)
            )
        }

    /**
     * Retries fetching the last known location up to [tries] times, one second apart.
     */
    private tailrec suspend fun getLastKnownLocationDelayed(tries: Int): Location? =
        if (tries <= 0) {
            // Retries are used up, so no location is available.
            null
        } else {
            // Waits before each attempt. With tries = 3 there are at most three more lookups at
            // one, two and three seconds.
            delay(1000)
            locationHandler?.getLastKnownLocationSuspended() ?: getLastKnownLocationDelayed(tries - 1)
        }

    private fun dismissDeeplinkLocationBanner() {
        // Hides the banner. The close listener stays attached for the next time it is shown.
        binding?.layoutDeeplinkLocationBanner?.root?.visibility = View.GONE
    }
}
