/*
 * Hosts the interactive map screen and links it to the rest of the main screen. Dependencies are
 * injected in onAttach, the location status is read and fine permission requested in onCreate, and
 * the data-binding layout is inflated in onCreateView. onViewCreated then builds a fragment-scoped
 * map view model and an activity-scoped main view model and observes many LiveData streams from
 * each, passing map events to the main model and main-screen events back to the map. A child map
 * fragment for the SDK chosen in preferences is reused or added; when it reports ready, the drawer
 * wrapper, touch handler, compass margin and viewport padding are set up. Location fixes from the
 * host activity's handler feed both view models, and prompts, badges, the recall button and the
 * onboarding grid pulse are shown or hidden as events arrive.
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
import com.elnevia.android.databinding.FragmentMapNewBinding
import com.elnevia.android.di.components.DaggerMapComponent
import com.elnevia.android.locationhandler.LocationHandler
import com.elnevia.android.systemconfig.getLocationStatus
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isLocationPermissionDenied
import com.elnevia.android.systemconfig.data.isPreciseLocation
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.refactor.MainViewModelNew
import com.elnevia.android.ui.map.handlers.RecallAnimator
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.uimodels.OnboardingStateModel
import com.elnevia.android.ui.map.uimodels.RecallModel
import com.elnevia.android.ui.map.viewmodel.MapViewModelNew
import com.elnevia.android.utils.ui.AnimationsUtils
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.elnevia.mapconnector.wrappers.MapFragmentWrapper
import com.elnevia.mapgridoverlay.data.Position
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseFragment
import kotlinx.coroutines.Job
import javax.inject.Inject
import com.elnevia.android.utils.extensions.isScreenReaderOn
import android.view.HapticFeedbackConstants
import com.fenrera.resources.utils.livedata.observeNonNull
import com.elnevia.android.systemconfig.data.isApproximateLocationEnabled
import com.elnevia.android.ui.main.uimodels.PromptHideModel
import android.view.MotionEvent
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.animation.LinearInterpolator
import androidx.core.animation.doOnEnd
import androidx.core.view.doOnLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.elnevia.android.ui.map.data.MapTypeAttributes
import com.elnevia.android.utils.scheduler.GridAnimatorScheduler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import com.elnevia.android.ui.map.uimodels.DragIndicatorModel
import androidx.core.view.ViewCompat
import com.elnevia.android.systemconfig.data.isPreciseLocationEnabled
import com.elnevia.android.ui.main.refactor.MainActivityNew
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
import androidx.core.view.isVisible
import com.elnevia.android.systemconfig.data.isApproximateLocation
import com.elnevia.android.systemconfig.data.isLocationEnabled
import com.elnevia.android.ui.search.adapter.LocationFormatter
import com.elnevia.android.utils.extensions.slideOutEnd
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.graphics.Outline
import android.graphics.PointF
import android.graphics.Rect
import android.location.Location
import android.view.ViewOutlineProvider
import com.elnevia.android.utils.ViewLocationComputer
import com.elnevia.android.utils.extensions.setOutline
import kotlin.math.roundToInt

/**
 * Implements MapReadyCallback so the child map fragment can call onMapReady, and
 * OnMapButtonsClickListeners so the layout's buttons can call back through the
 * mapButtonsInteractions binding variable.
 */
class MapFragmentNew : BaseFragment(), ApplicationProvider, MapReadyCallback, OnMapButtonsClickListeners, MainController.MapNew {

    companion object {
        /**
         * The same literal appears inline in loadMap and createMapFragment, so the tag lookup
         * finds the map fragment added earlier only while all three values match.
         */
        private const val MAP_FRAGMENT_MAP_TAG = "MAP_FRAGMENT_MAP_TAG"

        private val TAG = MapFragmentNew::class.java.simpleName
    }

    /**
     * Holds the inflated layout. Every use goes through a null check, so an observer that fires
     * while this is null changes no views.
     */
    private var binding: FragmentMapNewBinding? = null

    /**
     * The injected fields are filled by DaggerMapComponent in onAttach, which runs before onCreate
     * reads prefsManager.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var animationsUtils: AnimationsUtils
    @Inject
    lateinit var mapAccessibilityHandler: MapAccessibilityHandler
    @Inject
    lateinit var onbStateModel: OnboardingStateModel
    @Inject
    lateinit var prefsManager: AppPrefsManager
    /**
     * Both view models are assigned in setupViewModel, called from onViewCreated. Code that can
     * run earlier, such as the permission result and updateLocationStatus, checks isInitialized
     * before using them.
     */
    private lateinit var mapViewModel: MapViewModelNew
    private lateinit var mainViewModel: MainViewModelNew
    /**
     * Created in initViews from the recall image view in the current binding.
     */
    private var recallAnimator: RecallAnimator? = null
    /**
     * Taken from the host only when it is a MainActivityNew. When it stays null, no
     * location-change callback is registered and every last-known-location lookup ends with null
     * after its retries.
     */
    private var locationHandler: LocationHandler? = null

    /**
     * Wraps the child map fragment, either one found by tag after recreation or one newly added in
     * createMapFragment.
     */
    private var mapFragment: MapFragmentWrapper? = null
    private var mapDrawerWrapper: MapDrawerWrapper? = null
    /**
     * The bottom-padding animation currently running. It is cancelled before a new one starts and
     * before a direct padding change, so its later frames cannot overwrite the newer value.
     */
    private var mapPaddingAnimator: ValueAnimator? = null
    /**
     * The pending five-second auto-hide of the GPS accuracy prompt, cancelled when the prompt is
     * hidden sooner.
     */
    private var hideAccuracyViewJob: Job? = null

    /**
     * Set first in onCreate, which runs before onCreateView writes it into the binding. Later
     * refreshes replace it only when the activity reports a different status.
     */
    private lateinit var locationStatus: LocationStatus
    /**
     * Ensures logPreciseLocation is sent at most once per fragment instance, whether it comes from
     * onCreate or from the permission result.
     */
    private var didLogInitialPrecisePermissionEvent = false

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * constructed. The Activity Result API requires registration before the fragment reaches
     * STARTED.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isPrecisePermissionGranted ->
            logPreciseLocationEvent(isPrecisePermissionGranted)
            // The per-result event is logged on every answer. The line above only logs the
            // precise-location event the first time.
            AnalyticsEventsFactory.getInstance().logPreciseLocationPermissionResult(isPrecisePermissionGranted)
            // Re-reads the status so the view model sees the state the user just chose.
            updateLocationStatus()

            // Read after the answer: following a denial, the system stops offering the rationale
            // once the user has picked "don't ask again".
            val shouldShowRequestPermissionRationale =
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)

            // Example: on a later request the rationale was due, so askForLocationPermission
            // stored wasPreciseLocationPermissionRationale as true. If the user denies again and
            // the rationale is now false, the denial is stored as permanent, and
            // handleGeoLocateWhenLocationUnavailable stops asking.
            if (!isPrecisePermissionGranted
                && !shouldShowRequestPermissionRationale
                && prefsManager.wasPreciseLocationPermissionRationale
            ) {
                prefsManager.setPreciseLocationPermissionPermanentlyDenied(true)
            }

            // The result can arrive before onViewCreated has created the view model, for example
            // while the fragment is being recreated, so the button update is skipped in that case.
            if (::mapViewModel.isInitialized) {
                mapViewModel.apply {
                    handleMyLocationButton(isPrecisePermissionGranted)

                    // Only a grant moves the camera, and only after the next location fix arrives
                    // rather than straight away.
                    if (isPrecisePermissionGranted) {
                        goToMyLocationAfterALocationUpdate()
                    }
                }
            }
        }

    /**
     * The request is sent only when permission is denied. Otherwise the current precision is
     * logged right away, so the one-shot event fires from whichever path runs first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateLocationStatus()

        if (locationStatus.isLocationPermissionDenied()) {
            askForLocationPermission()
        } else {
            logPreciseLocationEvent(locationStatus.isPreciseLocation())
        }
    }

    private fun updateLocationStatus() {
        // Needs an attached activity. requireActivity throws if there is none.
        val newLocationStatus = requireActivity().getLocationStatus()

        // The first call always assigns, because the lateinit field is still unset. Later calls
        // return early when nothing changed, so the view model is not told the same status twice.
        if (::locationStatus.isInitialized && newLocationStatus == locationStatus) return

        locationStatus = newLocationStatus
        if (::mapViewModel.isInitialized) {
            mapViewModel.setLocationStatus(locationStatus)
        }
    }

    /**
     * Gated by didLogInitialPrecisePermissionEvent, so only the first call reaches analytics.
     */
    private fun logPreciseLocationEvent(isPrecisePermissionGranted: Boolean) {
        if (!didLogInitialPrecisePermissionEvent) {
            AnalyticsEventsFactory.getInstance().logPreciseLocation(isPrecisePermissionGranted)
            didLogInitialPrecisePermissionEvent = true
        }
    }

    /**
     * The rationale flag is stored before launching. The result callback reads it to tell an
     * ordinary denial from a permanent one.
     */
    private fun askForLocationPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            prefsManager.wasPreciseLocationPermissionRationale = true
        }

        requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Injection runs before super.onAttach, so the injected fields are ready for onCreate and for
     * anything the base class does during attach.
     */
    override fun onAttach(context: Context) {
        DaggerMapComponent.builder().inject(this)
        super.onAttach(context)
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to. The fragment should not add the view itself.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false: the fragment manager attaches the returned root to the
        // container.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_map_new, container, false
        )

        // The fragment itself handles button clicks. A fresh RecallModel starts the recall button
        // from its defaults, and locationStatus must already be set by onCreate.
        binding?.let {
            it.mapButtonsInteractions = this
            it.recallModel = RecallModel()
            it.locationStatus = locationStatus
        }

        return binding?.root
    }

    /**
     * Called immediately after onCreateView has returned, but before any saved
     * state has been restored in to the view.
     *
     * @param view The View returned by onCreateView
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The status bar is made transparent and the window draws the system bar backgrounds, so
        // the map can extend behind the status bar.
        super.onViewCreated(view, savedInstanceState)

        activity?.window?.apply {
            @Suppress("DEPRECATION")
            statusBarColor = Color.TRANSPARENT
            @Suppress("DEPRECATION")
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        // Order matters. initViews needs the binding; the view models must exist before the
        // location handler's callbacks call them; and loadMap goes last because onMapReady uses
        // both view models.
        initViews()
        setupViewModel()
        initLocationHandler()
        loadMap(getMapSdkType())
    }

    override fun onResume() {
        super.onResume()
        // Safe without an isInitialized check: onViewCreated, which creates the view model, always
        // runs before onResume.
        mapViewModel.onResume()
    }

    private fun initViews() {
        binding?.let {
            // The animator is tied to this binding's recall view, so a new view gets a new
            // animator.
            recallAnimator = RecallAnimator(it.recallImageView)
            setupMapButtonsOutline()
        }
    }

    private fun setupViewModel() {
        // The map view model is scoped to this fragment. The main view model is scoped to the
        // activity, so other screens in the same activity share its state.
        mapViewModel = ViewModelProvider(this, viewModelFactory).get(MapViewModelNew::class.java)
        mainViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModelNew::class.java)
        // Each observer is registered with viewLifecycleOwner, so it stops when the view is
        // destroyed and is registered again when a new view is created.
        observeMapLiveData()
        observeMainLiveData()
    }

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
        observeEnableMapButtonTypeLiveData()
        observeGpsAccuracyLiveData()
        observeGpsAccuracyBadgeLiveData()
        observeGpsAccuracyBadgeDismissLiveData()
    }

    private fun observeDrawGridLiveData() {
        // Null positions are ignored. Until onMapReady creates mapDrawerWrapper, a redraw request
        // draws nothing.
        mapViewModel.redrawGridLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                mapDrawerWrapper?.mapDrawer?.draw(Position(it.latitude, it.longitude))
            }
        }
    }

    private fun observeZoomChangedLiveData() {
        mapViewModel.zoomChangedLiveData.observe(viewLifecycleOwner) {
            // Zoom levels go straight to the main view model, which handles screen-level reactions
            // outside the map.
            it?.let { mainViewModel.onZoomChanged(it) }
        }
    }

    // <editor-fold desc="Map Events">
    private fun observeSelectedLocationLiveData() {
        // Selection is delegated to the drawer. SelectedCellCallback receives this fragment so the
        // result can come back to it.
        mapViewModel.selectedLocationLiveData.observe(viewLifecycleOwner) { latLng ->
            latLng?.let { mapDrawerWrapper?.mapDrawer?.selectCell(it, SelectedCellCallback(this)) }
        }
    }

    private fun observeClearSelectedLocationLiveData() {
        mapViewModel.clearSelectedLocationLiveData.observe(viewLifecycleOwner) {
            it?.let { mapDrawerWrapper?.mapDrawer?.clearSelectedCell() }
        }
    }

    private fun observeSelectSquareLiveData() {
        mapViewModel.selectSquareLiveData.observe(viewLifecycleOwner) {
            it?.let { (coordinatesModel, fromButton) ->
                binding?.isMapAtUserLocation = false
                mainViewModel.onSquareSelected(coordinatesModel, fromButton)
            }
        }
    }

    private fun observeSetDeepLinkAddressLiveData() {
        mapViewModel.setDeepLinkAddressLiveData.observe(viewLifecycleOwner) {
            it?.let { (coordinatesModel, square) ->
                mainViewModel.setDeepLinkAddress(
                    coordinatesModel,
                    square
                )
            }
        }
    }

    private fun observeMapLongClickLiveData() {
        mapViewModel.mapLongClickLiveData.observe(viewLifecycleOwner) {
            it?.let {
                val (coordinatesModel, latLng) = it
                // With a screen reader on, the main view model gets both coordinate forms and
                // handles the long press itself. Otherwise the map view model handles the
                // coordinates and the main view model gets the LatLng. The banner is dismissed in
                // both cases.
                if (context?.let { context -> isScreenReaderOn(context) } == true) {
                    mainViewModel.onMapLongClickWithScreenReaderOn(
                        coordinatesModel,
                        latLng
                    )
                } else {
                    mapViewModel.handleMapLongClick(coordinatesModel)
                    mainViewModel.onMapLongClick(latLng)
                }
                dismissDeeplinkLocationBanner()
            }
        }
    }

    private fun observeMapButtonsLiveData() {
        mapViewModel.mapButtonsLiveData.observe(viewLifecycleOwner) { model ->
            model?.let {
                // With approximate or no location the flag is forced to false, so the button never
                // shows "at user location" unless the location is precise.
                binding?.isMapAtUserLocation = if (isPreciseLocation(locationStatus)) it.isMapAtUserLocation else false
                binding?.locationStatus = locationStatus
                binding?.isMapTypeChangeEnabled = it.isMapTypeChangeEnabled
            }
        }
    }

    private fun observeMapSnapshotLiveData() {
        mapViewModel.mapSnapshotLiveData.observe(viewLifecycleOwner) { snapshot ->
            snapshot?.let {
                // The content description is rebuilt from the same flag, so the map-type button's
                // accessibility label stays in step with its icon.
                binding?.isMapNormal = snapshot.isMapNormal
                binding?.mapTypeContentDescription =
                    mapAccessibilityHandler.getMapTypeContentDescription(snapshot.isMapNormal)
                mapDrawerWrapper?.mapDrawer?.update(snapshot)

                // Example: a normal map in light mode gives true; satellite, or dark mode, gives
                // false. The stroke color sent to the main view model is 0 while no drawer exists.
                val hasGridColor = snapshot.isMapNormal && !snapshot.isDarkMode
                mainViewModel.onLineColorChanged(
                    mapDrawerWrapper?.middleSquareColorProvider?.getStrokeColor(
                        hasGridColor
                    ) ?: 0
                )
                mainViewModel.handleOnMapTypeChanged(snapshot.isMapNormal)
            }
        }
    }

    private fun observeShowRecallButtonLiveData() {
        mapViewModel.showRecallButtonLiveData.observe(viewLifecycleOwner) { model ->
            model?.let {
                // Updates are skipped while onboarding is shown or the recall view has not been
                // laid out yet. With a null binding the first test is null rather than false, so
                // the update goes on and its binding writes do nothing.
                if (binding?.recallImageView?.isLaidOut == false || onbStateModel.isOnboardingVisible)
                    return@let
                binding?.recallModel = model

                // An animated update uses its animation model when one is given, and otherwise
                // just makes the button invisible. A plain update sets visibility straight from
                // isVisible.
                if (model.animateVisibility) {
                    model.recallVisibilityAnimationModel?.let { animationModel ->
                        recallAnimator.animateRecallVisibility(animationModel)
                    } ?: run {
                        binding?.recallImageView?.visibility = View.INVISIBLE
                    }
                } else {
                    binding?.recallImageView?.visibility = if (!model.isVisible) View.INVISIBLE else View.VISIBLE
                }
            }

        }
    }
    // </editor-fold>

    private fun observeDragShouldStartVibrationLiveData() {
        // FLAG_IGNORE_GLOBAL_SETTING bypasses the system-wide haptic preference. The view's own
        // haptic setting still applies, and onMapReady turns it on.
        mapViewModel.dragShouldStartVibrationLiveData.observeNonNull(viewLifecycleOwner) {
            view?.performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }
    }

    private fun observeDragIndicatorLiveData() {
        // Drag start turns the map touch listener on, so MapTouchHandler gets the moves and the
        // final touch-up, and the up handler turns it off again. Every emission, start or not,
        // updates the indicator position and visibility.
        mapViewModel.dragIndicatorLiveData.observeNonNull(viewLifecycleOwner) { dragIndicatorModel ->
            if (dragIndicatorModel.isStartDrag) {
                mapFragment?.setMapTouchListenerEnabled(true)
                mapViewModel.onDragToSelectLocationStart()
                displayDragIndicator(dragIndicatorModel)
            }
            updateDragIndicator(dragIndicatorModel)
        }
    }

    private fun observeDragIndicatorMarkerInfoLiveData() {
        // The marker view is shown only once a screen point is known. Emissions without a point
        // are ignored.
        mapViewModel.dragIndicatorMarkerInfoLiveData.observeNonNull(viewLifecycleOwner) { (markerInfo, screenPointF) ->
            screenPointF?.let { pointF ->
                binding?.dragMarkerView?.apply {
                    // invalidate forces a redraw with the new marker data, because setting the
                    // same visibility again does not redraw.
                    setFromMarkerInfo(markerInfo, pointF)
                    visibility = View.VISIBLE
                    invalidate()
                }
            }
        }
    }

    private fun observeSelectMarkerLiveData() {
        // When no drawer exists yet, the marker is neither created nor reported as selected.
        mapViewModel.selectMarkerLiveData.observeNonNull(viewLifecycleOwner) { marker ->
            mapDrawerWrapper?.mapObjectCreatorDelegate?.let { delegate ->
                delegate.createMarker(marker)
                mapViewModel.onMarkerSelected(marker)
            }
        }
    }

    private fun observeRemoveSelectedMarkerLiveData() {
        mapViewModel.removeSelectedMarkerLiveData.observeNonNull(viewLifecycleOwner) { markerId ->
            mapDrawerWrapper?.mapObjectCreatorDelegate?.removeMarker(markerId)
            mapViewModel.onSelectedMarkerRemoved()
        }
    }

    private fun observeUpdatedMarkersLiveData() {
        // Each marker's icon is updated both on the map and in the view model's copy, so the two
        // stay in step.
        mapViewModel.updatedMarkersLiveData.observeNonNull(viewLifecycleOwner) { markers ->
            markers.forEach { markerInfo ->
                mapDrawerWrapper?.mapObjectCreatorDelegate?.updateMarkerIcon(markerInfo)
                mapViewModel.updateMarkerIcon(markerInfo)
            }

        }
    }

    private fun observeHideSelectedMarkerLiveData() {
        // Only a true result counts as removed. A false result, or null because no drawer exists,
        // leaves the view model's selection alone.
        mapViewModel.hideSelectedMarkerLiveData.observeNonNull(viewLifecycleOwner) { markId ->
            val isRemoved = mapDrawerWrapper?.mapObjectCreatorDelegate?.hideMarker(markId)
            if (isRemoved == true) {
                mapViewModel.onSelectedMarkerRemoved()
            }
        }
    }

    private fun observeMarkersSnapshotLiveData() {
        mapViewModel.markersSnapshotLiveData.observeNonNull(viewLifecycleOwner) { snapshot ->
            mapDrawerWrapper?.mapObjectCreatorDelegate?.let { delegate ->
                delegate.handleMarkersSnapshot(snapshot)
                mapViewModel.onMarkersSnapshotHandled(snapshot)
            }
        }
    }

    private fun observeHideSavedMarkersLiveData() {
        mapViewModel.hideSavedLocationMarkersLiveData.observeNonNull(viewLifecycleOwner) { markers ->
            markers.forEach { markerInfo->
              val isRemoved =   mapDrawerWrapper?.mapObjectCreatorDelegate?.hideMarker(markerInfo.id)
                // Visible only when the delegate reported that the marker was not hidden
                markerInfo.isVisible = isRemoved == false
            }
        }
    }

    private fun observeShowSavedLocationCellsLiveData() {
        // A null list clears the special places by passing an empty list.
        mapViewModel.showSavedLocationsCellsLiveData.observe(viewLifecycleOwner) { savedLocations ->
            mapDrawerWrapper?.mapDrawer?.setSpecialPlaces(savedLocations.orEmpty())
        }
    }

    private fun observeDrawCalloutLiveData() {
        // The callout info, null included, is passed on unchanged; the main view model decides how
        // to draw the line.
        mapViewModel.drawCalloutLiveData.observe(viewLifecycleOwner) { calloutInfo ->
            mainViewModel.handleCalloutLine(calloutInfo)
        }
    }

    private fun observeHidePromptViewsLiveData() {
        // Either view model can request hiding, so both streams are observed and handled the same
        // way.
        mapViewModel.hidePromptViewsLiveData.observe(viewLifecycleOwner) { promptHideModel ->
            promptHideModel?.let { hidePromptViews(it) }
        }

        mainViewModel.hidePromptViewsLiveData.observe(viewLifecycleOwner) { promptHideModel ->
            promptHideModel?.let { hidePromptViews(it) }
        }
    }

    /**
     * Each flag is checked on its own, so one model can hide both prompts, one, or neither.
     */
    private fun hidePromptViews(hideModel: PromptHideModel) {
        if (hideModel.isSatellitePromptHidden) {
            hideSwitchToSatellitePromptView()
        }
        if (hideModel.isGpsAccuracyPromptHidden) {
            hideGpsAccuracyPrompt()
        }
    }
    private fun observeTriggerCalloutLiveData() {
        // Any non-null trigger asks the map view model to recompute the callout line.
        mainViewModel.triggerCalloutLiveData.observe(viewLifecycleOwner) { trigger ->
            trigger?.let { mapViewModel.handleCalloutLine() }
        }
    }

    private fun observeUnderlineAnimationFinishedLiveData() {
        mainViewModel.underlineAnimationFinishedLiveData.observe(viewLifecycleOwner) { animationFinished ->
            animationFinished?.let { mapViewModel.onUnderlineAnimationFinished() }
        }
    }

    private fun observeMapOrientCameraLiveData() {
        // Every emission reorients the camera, whatever its value, null included.
        mainViewModel.mapOrientCameraLiveData.observe(viewLifecycleOwner) {
            mapViewModel.orientCamera()
        }
    }

    private fun observeCurrentLocationVisibilityLiveData() {
        // The emitted value is used as a View visibility constant as it stands.
        mainViewModel.currentLocationVisibilityLiveData.observe(viewLifecycleOwner) { visibility ->
            binding?.currentLocationImageView?.visibility = visibility
        }
    }

    private fun observeMapTypeVisibilityLiveData() {
        mainViewModel.mapTypeVisibilityLiveData.observe(viewLifecycleOwner) { visibility ->
            binding?.mapTypeImageView?.visibility = visibility
        }
    }

    private fun observeMapOnOnboardingDismissedLiveData() {
        // The onboarding grid pulse is stopped before the view model hears of the dismissal, so no
        // pulse keeps drawing over the map afterwards.
        mainViewModel.mapOnOnboardingDismissedLiveData.observe(viewLifecycleOwner) { show ->
            stopOnbGridAnimation()
            // The approximate-location flag is read from the cached status, so it reflects the
            // last refresh, not a new system query.
            mapViewModel.onOnboardingDismissed(show, locationStatus.isApproximateLocationEnabled)
        }
    }

    private fun observeMoveToLocationAndZoomLiveData() {
        mainViewModel.onMoveToLocationAndZoomLiveData.observe(viewLifecycleOwner) {
            mapViewModel.onMoveToLocationAndZoom(it)
        }
    }

    /**
     * Shows the deeplink location banner below the given cell, or dismisses it
     * when there is no cell or no binding.
     */
    private fun observeDeeplinkLocationBannerLiveData() {
        mapViewModel.deeplinkLocationBannerLiveData.observe(viewLifecycleOwner) { centreCell ->
            binding?.let { binding ->
                val fragment = this
                binding.layoutDeeplinkLocationBanner.apply {
                    if (centreCell != null && !fragment.isVisible) {
                        // The banner root is pushed down by the y value of the cell's v4 point,
                        // truncated to whole pixels.
                        root.setPadding(0, centreCell.v4.y.toInt(), 0, 0)
                        root.visibility = View.VISIBLE
                        // Closing hides the banner locally and also tells the view model it was
                        // dismissed.
                        icClose.setOnClickListener {
                            fragment.dismissDeeplinkLocationBanner()
                            mapViewModel.handleDismissedDeeplinkLocationBanner()
                        }
                    } else {
                        fragment.dismissDeeplinkLocationBanner()
                    }
                }
            } ?: dismissDeeplinkLocationBanner()
        }
    }

    private var isAnimatingMapPadding = false
    private var isGettingLocation = false

    /**
     * Delegates to the map view model. Like the other delegating properties, it needs
     * onViewCreated to have run, because reading an unset lateinit throws.
     */
    override var geoCorners: GeoCorners?
        get() = mapViewModel.geoCorners
        set(value) {
            mapViewModel.geoCorners = value
        }

    override var currentLocation: Location?
        get() = mapViewModel.currentLocation
        set(value) {
            mapViewModel.currentLocation = value
        }

    override val mapTypeAttributes: MapTypeAttributes?
        get() {
            // Null when there is no binding. The fragment's root view is cast to ViewGroup.
            return binding?.mapTypeImageView?.let { MapTypeAttributes(it, view as ViewGroup) }
        }

    /**
     * Animates the action panel when the value differs from its current visibility. Showing
     * unchecks the switch, resets endX, locks the map panel and slides up by ly0 minus ly0_5.
     * Hiding unlocks the panel and slides back to 0, or snaps there when a screen reader is
     * talking or a call is active. Any other case hides a non-visible panel completely with GONE.
     */
    private val actionPanelVisibilityObserver =
        Observer<Boolean> {
            val binding = binding ?: return@Observer
            binding.actionPanel.run {
                val currentVisibility = visibility
                if (it && currentVisibility != View.VISIBLE) {
                    binding.has3wa?.isChecked = false
                    binding.mapPanelNew.endX = floatArrayOf(0f, 0f)
                    binding.mapPanelNew.islocked = true
                    actionPanelVisibilityAnimation(
                        this,
                        (binding.mapPanelNew.ly0 - binding.mapPanelNew.ly0_5),
                        durationAnimation
                    )
                } else if (!it && currentVisibility == View.VISIBLE) {
                    binding.mapPanelNew.endX = floatArrayOf(0f, 0f)
                    binding.mapPanelNew.islocked = false
                    // A missing value is read as false, so the animated path is used until a real
                    // value arrives.
                    if (!(ApplicationProvider.get().isVoiceOverTalkingOrOnCallLiveData.lastValue
                            ?: false)
                    )
                        actionPanelVisibilityAnimation(
                            this,
                            0,
                            durationAnimation
                        ) { binding.wordList.rootList.isFocusable = true }
                    else {
                        // The snap path resets margin, translation and visibility directly, with
                        // no animation, then makes the word list focusable again, as the animated
                        // path does when it ends.
                        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            bottomMargin = 0
                        }
                        translationY = 0f
                        visibility = View.INVISIBLE
                        binding.wordList.rootList.isFocusable = true
                    }
                } else {
                    // Reached when true arrives while the panel is already visible, or false while
                    // it is not visible. Only the second case changes anything, turning INVISIBLE
                    // into GONE.
                    if (currentVisibility != View.VISIBLE) {
                        visibility = View.GONE
                    }
                }
            }
        }

    internal val sharedKeyboardSpaceObserver =
        Observer<Int> { keyboardHeight ->
            val binding = binding ?: return@Observer
            // Keyboard-driven repositioning is skipped while a screen reader is talking or a call
            // is active.
            if ((!ApplicationProvider.get().isVoiceOverTalkingOrOnCallLiveData.lastValue!!)) {
                sharedKeyboardHeightObserver(
                    binding.wordList.rootList,
                    binding.search3wa, binding.actionPanel,
                    (binding.mapPanelNew.ly0 - binding.mapPanelNew.ly0_5),
                    keyboardHeight,
                    statusBarHeight,
                    bottomNavigationBarTopPadding,
                    durationAnimation, binding.mapPanelNew, binding.closeManual, binding.text3wa
                )
            }
        }
    /**
     * Runs once. After the first global layout it removes itself from the map view.
     */
    internal var onGlobalLayoutListener: OnGlobalLayoutListener? =
        object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val binding = binding ?: return
                if ((activity as? MainActivityNew)?.screenType == MainActivityNew.ScreenType.FoldableDevice) {
                    // Only on a foldable screen type, and only when the panel sits between 0 and
                    // 35 dp down, is its position reset.
                    if (binding.mapPanelNew.translationY >= 0 && binding.mapPanelNew.translationY <= 35.dp) {
                        binding.mapPanelNew.resetPanelPositionFoldable()
                    }
                }
                binding.map.removeOnGlobalLayoutListener(this)
            }
        }

    /**
     * Replaces both view models using factories built here instead of the injected one, then
     * registers a subset of the observers.
     */
    open fun bindViewModel() {
        mainViewModel =
            ViewModelProvider(requireActivity(), ViewModelFactory(get3wa()))[MainViewModelNew::class.java]
        viewModelFactory = MapViewModelFactoryNew()
        mapViewModel = ViewModelProvider(this, viewModelFactory)[MapViewModelNew::class.java]

        // Observe recall button visibility
        observeRecallImageViewVisibilityLiveData()

        // Observe selected square
        observeUpdateMapSelectedSquareLiveData()

        observeUpdateSelectedSquareIconLiveData()

        observeActionPanelTranslationChangedLiveData()
        observeLocationDeletedLiveData()
        observeActionPanelTranslationAnimatedLiveData()
        observeEnableMapGesturesLiveData()
        observeOnbGridAnimationLiveData()
        observeHideOnbGridAnimationLiveData()
        observeOnbCheckGridAnimationLiveData()

    }

    private fun observeActionPanelTranslationAnimatedLiveData() {
        mainViewModel.onActionPanelTranslationAnimatedLiveData.observe(viewLifecycleOwner) {
            it?.let {
                animateMapPadding(it)
            }
        }
    }

    private fun observeLocationDeletedLiveData() {
        mainViewModel.locationDeletedLiveData.observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let {
                mapViewModel.onLocationRemoved(it.first, it.second)
            }
        }
    }

    private fun observeActionPanelTranslationChangedLiveData() {
        mainViewModel.onActionPanelTranslationChangedLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // A direct padding value wins over any animation in progress, so the animation is
                // cancelled first.
                mapPaddingAnimator?.cancel()
                setGoogleLogoAndMapTypePadding(it)
            }
        }
    }
    /**
     * Gestures can be toggled from two sources: a plain state stream and a one-shot onboarding
     * event.
     */
    private fun observeEnableMapGesturesLiveData() {
        mainViewModel.enableMapGesturesLiveData.observe(viewLifecycleOwner) {
            it?.let {
                mapViewModel.setMapGesturesEnabled(it)
            }
        }

        mainViewModel.onOnbEnableMapGestureLiveData.observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let {
                mapViewModel.setMapGesturesEnabled(it)
            }
        }
    }

    private fun observeUpdateMapSelectedSquareLiveData() {
        mapViewModel.selectedSquareLiveData.observe(viewLifecycleOwner) {
            (it?.peekContent())?.let { event ->
                if (it.hasBeenHandled) {
                    mapViewModel.redrawGrid()
                    it.clearIfHandledTooLong()
                } else {
                    it.getContentIfNotHandled {
                        mapViewModel.redrawGrid()
                    }
                }
            }
        }
    }

    private fun observeRecallImageViewVisibilityLiveData() {
        // The value is applied directly as the recall button's visibility.
        mainViewModel.recallImageViewVisibilityLiveData.observe(
            viewLifecycleOwner
        ) { binding?.recallImageView?.visibility = it }
    }

    private fun observeUpdateSelectedSquareIconLiveData() {
        mapViewModel.updateSelectedSquareIconLiveData.observeEvent(viewLifecycleOwner) {
            it?.peekContent()?.let {
                map?.changeMarkerIcon(it.first, it.second)
            }
        }
    }

    private fun onSubmitSearchClicked(
        N: String,
        HP: String,
        FR: String,
        text: String
    ) {
        val wordList = get3wa()?.wordListNew?.rootList?.childFragmentManager?.fragments?.lastOrNull()?.tag
        val listTypeFragmentRecentlyUsed = WordListRecentlyUsedFragment().javaClass.simpleName
        val listTypeFragmentFavorites = WordListFavoritesFragment().javaClass.simpleName
        var listType = N
        // Picks one of the three string arguments from the tag of the last child fragment in the
        // list. A match with the recently-used class name gives the first, a match with favorites
        // the second, and any other tag, or null, the third.
        listType = when {
            wordList.equals(listTypeFragmentRecentlyUsed) -> {
                N
            }
            wordList.equals(listTypeFragmentFavorites) -> {
                HP
            }
            else -> {
                FR
            }
        }
        get3wa()?.onClickSearch(WhatThreeWordsV3(text, ApplicationProvider.get().api), text)
    }

    /**
     * Holds the animators started by animateOnbGridAnimation, so stopOnbGridAnimation can cancel
     * them and drop them.
     */
    private var monpAnimationList: MutableList<ValueAnimator> = mutableListOf()
    private fun observeOnbGridAnimationLiveData() {
        mapViewModel.onbGridAnimationLiveData.observe(viewLifecycleOwner) {
            it?.let { event ->
                // Cells can only be placed once the grid layout has been measured
                binding?.gridAnimationLayout?.doOnLayout {
                    // Any previous pulse is stopped and cleared before the new cells are placed.
                    stopOnbGridAnimation()
                    // Each cell is placed at the index that indexOf returns, so duplicate cells
                    // share the first matching index.
                    event.forEach { cell ->
                        binding?.gridAnimationLayout?.setGridScreenCell(
                            event.indexOf(
                                cell
                            ),
                            cell
                        )
                    }
                    // The pulse starts 600 ms after layout, on the main dispatcher, in the
                    // fragment's lifecycleScope, so it is dropped if that scope ends first.
                    GridAnimatorScheduler.scheduleTask(
                        lifecycleScope,
                        Dispatchers.Main,
                        { animateOnbGridAnimation() },
                        600,
                        TimeUnit.MILLISECONDS
                    )
                }
            }
        }
    }

    /**
     * Only running animators are cancelled. The list, the layout background and the placed cells
     * are cleared in every case.
     */
    fun stopOnbGridAnimation() {
        monpAnimationList.forEach { animation ->
            if (animation.isRunning)
                animation.cancel()
        }
        monpAnimationList.clear()
        binding?.gridAnimationLayout?.background = null
        binding?.gridAnimationLayout?.clear()
    }

    private fun animateOnbGridAnimation() {
        // Starts 50 one-step animators. Animator i runs from i to i+1 over 100 ms after a 100 * i
        // ms delay, so they play back to back: animator 0 covers 0 to 100 ms and animator 49
        // covers 4900 to 5000 ms.
        var currentValue = 0f
        var animatorCount = 0
        repeat(50) { i ->
            ValueAnimator.ofFloat(currentValue, currentValue + 1).apply {
                duration = 100
                startDelay = 100 * i.toLong()
                addUpdateListener { valueAnimator ->
                    binding?.gridAnimationLayout?.drawPulseForCells(
                        (valueAnimator.animatedValue as Float).toInt().toDouble(),
                        resources.displayMetrics.density,
                    )
                }
                // Ending an animator, including through cancel, which also ends it, increments the
                // count. Only when all 50 have ended does the stack view get an empty click
                // listener.
                doOnEnd {
                    animatorCount += 1
                    if (animatorCount == 50) {
                        binding?.stackView?.setOnClickListener {
                        }
                    }
                    // The tap listener is reinstalled each time an animator ends, replacing the
                    // previous one. It only reacts to ACTION_UP.
                    binding?.stackView?.setOnTouchListener { view, motionEvent ->
                        if (motionEvent.action == MotionEvent.ACTION_UP) {
                            // A correct tap removes the listener, so later taps are ignored, and
                            // tells the view model. A wrong tap draws a pulse at the touch point
                            // scaled by screen density.
                            if (binding?.gridAnimationLayout?.checkCorrectTap(motionEvent) == true) {
                                binding?.stackView?.setOnTouchListener(null)
                                mapViewModel.checkOnboardingExactTap()
                            } else {
                                binding?.gridAnimationLayout?.drawPulseForCellsWrongClick(
                                    motionEvent.x.toDouble(),
                                    motionEvent.y.toDouble(),
                                    resources.displayMetrics.density
                                )
                            }
                        }
                        // Returning false leaves the event unconsumed, so normal click handling on
                        // the stack view still happens.
                        false
                    }
                }
                interpolator = LinearInterpolator()
                repeatCount = 0
                start()
                monpAnimationList.add(this)
            }
            currentValue += 1f
        }
    }

    private fun observeHideOnbGridAnimationLiveData() {
        // Any non-null value stops and clears the onboarding pulse.
        mapViewModel.onStopOnbGridAnimationLiveData.observe(viewLifecycleOwner) {
            it?.let {
                stopOnbGridAnimation()
            }
        }
    }

    private fun observeOnbCheckGridAnimationLiveData() {
        // Every emission, null included, asks the view model to check the onboarding tap.
        mainViewModel.onCheckOnbGridAnimationLiveData.observe(viewLifecycleOwner) {
            mapViewModel.checkOnboardingExactTap()
        }
    }

    private fun observeLocationBannerVisibilityLiveData() {
        mainViewModel.locationBannerVisibilityLiveData.observe(viewLifecycleOwner, Observer {
            it?.also {
                // Refresh the location status whenever the banner visibility changes
                updateLocationStatus()
                binding?.locationStatus = locationStatus
                // Once location is precise, the stored permanent-denial flag is cleared, so a
                // later loss of precision can trigger a permission request again.
                if (locationStatus.isPreciseLocation()) {
                    getPrefsManager().setPreciseLocationPermissionPermanentlyDenied(
                        false
                    )
                }
                // With location services off, the view model is asked to check accuracy, which
                // leads to the accuracy prompt shown in observeGpsAccuracyLiveData.
                if (!locationStatus.isLocationEnabled) {
                    mapViewModel.checkGpsAccuracy()
                }
            }
        })
    }

    private fun observeOnMyLocationClickLiveData() {
        mainViewModel.onMyLocationClickLiveData.observe(viewLifecycleOwner, Observer {
            it?.also {
                // Uses the same path as a tap on the my-location button.
                onMyLocationClick()
            }
        })
    }

    private fun observeDeselectCellLiveData() {
        mainViewModel.deselectCellLiveData.observe(viewLifecycleOwner, Observer {
            it?.also {
                // Any non-null value clears the selected cell.
                mapViewModel.deselectCell()
            }
        })
    }

    private fun observeEnableMapButtonsLiveData() {
        mainViewModel.onEnableMapButtonsLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                // The four map buttons are enabled or disabled together. enableView sets both
                // clickable and enabled, so a disabled button ignores taps and also looks
                // disabled.
                it.contentIfNotHandled?.let { isEnabled ->
                    binding?.apply {
                        enableView(mapTypeImageView, isEnabled)
                        enableView(promptView, isEnabled)
                        enableView(currentLocationImageView, isEnabled)
                        enableView(recallImageView, isEnabled)
                    }
                }
            }
        })
    }

    private fun observeEnableMapButtonTypeLiveData() {
        mainViewModel.onEnableMapTypeButtonLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Only the map-type button is affected, and each event is applied once.
                it.contentIfNotHandled?.let { isEnabled ->
                    binding?.apply {
                        enableView(mapTypeImageView, isEnabled)
                    }
                }
            }
        })
    }

    private fun observeSatellitePromptVisibilityLiveData() {
        mainViewModel.showSwitchToSatellitePromptLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                it.contentIfNotHandled?.let {
                    // Only true shows the prompt. False leaves a visible prompt to its own timer
                    // or to an explicit hide.
                    if (it) showSwitchToSatellitePromptView()
                }
            }
        })
    }

    /**
     * A circle model, when given, is handed to the layout. Without one, the view model is asked to
     * create a marker at the drag location instead.
     */
    private fun displayDragIndicator(dragIndicatorModel: DragIndicatorModel) =
        dragIndicatorModel.circleUiModel?.let {
            binding?.circleUiModel = it
        } ?: mapViewModel.createMarkerAtLocation(dragIndicatorModel.dragLocation)

    private fun updateDragIndicator(dragIndicatorModel: DragIndicatorModel) {
        // The new screen position goes to the grid indicator when the grid is visible, and to the
        // marker view otherwise.
        dragIndicatorModel.screenPosition?.also {
            if (dragIndicatorModel.isGridVisible) binding?.dragIndicator?.refreshLocation(it) else binding?.dragMarkerView?.refreshLocation(
                it
            )
        }
        // With the grid visible, the indicator follows isVisible. With the grid hidden, only a
        // hide changes anything: the indicator is removed and the marker view cleared; a visible
        // update leaves both as they are.
        if (dragIndicatorModel.isGridVisible) {
            binding?.dragIndicator?.visibility = if (dragIndicatorModel.isVisible) View.VISIBLE else View.GONE
        } else {
            // Hide grid and marker view
            if (!dragIndicatorModel.isVisible) {
                binding?.dragIndicator?.visibility = View.GONE
                binding?.dragMarkerView?.clear()
            }
        }
    }

    private fun observeShouldShowCarouselViewLiveData() {
        mainViewModel.shouldShowCarouselViewLiveData.observe(viewLifecycleOwner, Observer {
            it?.also {
                // Only false acts, hiding the two buttons. True does not show them again; other
                // observers restore them.
                if (!it) {
                    binding?.mapTypeImageView?.visibility = View.INVISIBLE
                    binding?.currentLocationImageView?.visibility = View.INVISIBLE
                }
            }
        })
    }

    private fun observeLocationSelectedLiveData() {
        mainViewModel.locationSelectedActionLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Position and language from the main view model's action go straight to the map
                // view model.
                mapViewModel.onLocationSelected(it.position, it.language)
            }
        })
    }

    private var recallViewShown: Boolean = false

    private var updateView: Boolean = false

    private fun observeOnboardingAccessibilityLiveData() {
        mainViewModel.onboardingAccessibilityStatesLiveData.observe(viewLifecycleOwner) {
            // The states are applied through the binding's setMapAccessibility. Null values are
            // ignored.
            it?.let { states -> binding?.setMapAccessibility(states) }
        }
    }

    private fun getMapSdkType(): MapSdkType {
        // Only a stored value equal to the MAPBOX ordinal selects Mapbox. Any other stored value,
        // including an unknown one, gives Google.
        return if (getPrefsManager().mapType == AppPrefsManager.MapType.MAPBOX.ordinal) MapSdkType.MAPBOX else MapSdkType.GOOGLE
    }

    private fun loadMap(mapSdkType: MapSdkType) {
        val mapFragmentTag = "MAP_FRAGMENT_MAP_TAG"
        // After recreation the child fragment manager restores the earlier map fragment under this
        // tag, so it is wrapped again rather than added twice.
        childFragmentManager.findFragmentByTag(mapFragmentTag).let {
            if (it != null)
                mapFragment = MapFrameworkFactory.getMapFragmentWrapper(
                    mapSdkType,
                    it
                )
            else createMapFragment(mapSdkType)
        }
        view?.let {
            when {
                // If the root is already laid out with no layout pending, the map is requested
                // right away. Otherwise the request waits for the first layout change.
                ViewCompat.isLaidOut(it) && !it.isLayoutRequested ->
                    LocaleWrapper.getAppLocale()?.let {
                        mapFragment?.getMapAsync(this, it)
                    }
                else -> {
                    // View not laid out yet, add layout change listener to initialize
                    val mfn = this
                    it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener removes itself first, so the map is requested only once
                            // even if layout keeps changing.
                            view.removeOnLayoutChangeListener(this)
                            LocaleWrapper.getAppLocale()?.let {
                                mapFragment?.getMapAsync(mfn, it)
                            }
                        }
                    })
                }
            }
        }


    }

    private fun createMapFragment(mapSdkType: MapSdkType) {
        // The new wrapper is stored before its fragment is added, so loadMap can call getMapAsync
        // on it straight after.
        MapFrameworkFactory.getMapFragmentWrapper(mapSdkType).apply {
            mapFragment = this
        }?.let {
            // commit is asynchronous, so the map fragment is attached to map_container on a later
            // pass of the fragment manager.
            it.fragment?.let { wrapperMapFragment ->
                childFragmentManager.beginTransaction()
                    .add(R.id.map_container, wrapperMapFragment, "MAP_FRAGMENT_MAP_TAG")
                    .commit()
            }
        }
    }

    /**
     * The map view model gets the map first, with the current dark-theme flag. The drawer wrapper
     * comes next; observers that draw on the map do nothing before it exists. The main view model
     * is told last, after setup and the initial location display.
     */
    override fun onMapReady(map: MapWrapper) {
        mapViewModel.onMapReady(
            map,
            DarkModeThemeHelper.isDarkTheme(resources)
        )
        mapDrawerWrapper =
            MapDrawerWrapper(map, requireContext().applicationContext)
        with(view) {
            // Needed for performHapticFeedback in the drag-vibration observer, which does not
            // ignore the view's own setting.
            this?.isHapticFeedbackEnabled = true
        }
        setupMap()
        displayLocation()
        mainViewModel.onMapReady()
    }

    private fun displayLocation() {
        mapViewModel.displayInitialLocation()
    }

    private fun setupMap() {
        mapFragment?.let {
            // Touch-up turns the touch listener off again and ends the drag in the view model.
            // Each move passes the touch point on. Together with the drag-start branch, this
            // limits map touch tracking to a drag.
            it.setMapTouchListener(
                MapTouchHandler({
                    mapFragment?.setMapTouchListenerEnabled(false)
                    mapViewModel.onMapTouchUp()
                }, { point ->
                    mapViewModel.onMapMove(point)
                }
                ))
        }
        // The button state depends on whether the cached status is precise.
        mapViewModel.handleMyLocationButton(isPreciseLocation(locationStatus))
        setupCompassMargin()
        setMapViewPort()
    }

    private fun setupCompassMargin() {
        // The host activity must provide the compass margin, or IllegalArgumentException is thrown
        // while the map is being set up.
        if (activity !is MapCompassMarginProvider) {
            throw IllegalArgumentException(
                "Activity ${activity?.componentName?.shortClassName} must implement ${MapCompassMarginProvider::class.java} interface"
            )
        }
        val margin = (activity as MapCompassMarginProvider).compassTopMargin
        val defaultMargin = resources.getDimensionPixelSize(R.dimen.margin_default)
        // The compass gets the default margin on three sides and the host's top margin, which
        // keeps it clear of the host's top inset.
        mapFragment?.moveCompassBy(defaultMargin, margin, defaultMargin, defaultMargin)
    }

    private fun setMapViewPort() {
        if (activity !is MapViewPortProvider) {
            throw IllegalArgumentException("Activity ${activity?.componentName?.shortClassName} must implement ${MapViewPortProvider::class.java} interface")
        }
        val viewPortDetails = (activity as MapViewPortProvider).mapViewPort
        // Cancelling first stops an earlier padding animation from overwriting the viewport
        // padding applied next.
        mapPaddingAnimator?.cancel()
        setGoogleLogoAndMapTypePadding(viewPortDetails.viewPortPadding)
        // The recall position is measured after the padding is applied, then the view model is
        // told the viewport is ready.
        computeRecallViewLocation()?.let {
            mapViewModel.setRecallButtonPosition(it)
        }
        mapViewModel.onMapViewPortReady(viewPortDetails)
    }

    /**
     * Animates from the map-type button's current bottom padding to endValue over 250 ms. Each
     * frame updates that same padding, so an interrupted animation leaves the next one starting
     * where it stopped. Example: going from 0 to 300 passes through about 150 halfway. Returns the
     * binding, or null with no animation when there is none.
     */
    private fun animateMapPadding(endValue: Int): FragmentMapNewBinding? =
        binding?.apply {
            val startValue: Int = mapTypeImageView.paddingBottom
            mapPaddingAnimator?.cancel()
            mapPaddingAnimator = ValueAnimator.ofInt(startValue, endValue).also {
                it.duration = 250
                it.addUpdateListener { valueAnimator ->
                    setGoogleLogoAndMapTypePadding(valueAnimator.animatedValue as Int)
                }
                // Once the padding settles, the recall button follows the new map layout
                it.addEndListener {
                    computeRecallViewLocation()?.let { point ->
                        mapViewModel.setRecallButtonPosition(point)
                    }
                }
                it.start()
            }

        }

    private fun initLocationHandler() {
        val man = if (activity is MainActivityNew) activity as MainActivityNew else null
        locationHandler = man?.locationHandler
        locationHandler?.let {
            // The last known location is delivered once, asynchronously. After that the handler's
            // change callback reports each new fix. Accuracy is truncated to whole metres, so 12.9
            // becomes 12.
            doWhenLastKnownLocationIsAvailable { lastLocation ->
                lastLocation?.let { location ->
                    setCurrentUserLocation(
                        LatLngLocation(location.latitude, location.longitude),
                        location.accuracy.toInt()
                    )
                }
            }
            it.setLocationChangedCallback { location ->
                setCurrentUserLocation(location.toLatLngLocation(), location.accuracy.toInt())
            }
        }
    }

    /**
     * Both view models get the same fix; only the map view model gets the accuracy.
     */
    private fun setCurrentUserLocation(location: LatLngLocation, accuracy: Int) {
        mapViewModel.setUserCurrentLocation(location, accuracy)
        mainViewModel.setCurrentUserLocation(location)
    }

    /**
     * Returns the application context, so it needs an attached activity.
     */
    override fun provideApp(): Context = requireActivity().applicationContext

    /**
     * A map-type switch also counts toward the satellite onboarding and dismisses any deep-link
     * banner.
     */
    override fun onMapTypeChangeClick() {
        mapViewModel.onMapTypeChangeClick()
        mainViewModel.handleOnMapSwitchedToSatelliteOnboarding()
        dismissDeeplinkLocationBanner()
    }

    override fun onPromptSatelliteClick() {
        // Goes through the ordinary map-type change first, then reports the prompt tap.
        onMapTypeChangeClick()
        mainViewModel.onSwitchToSatellitePromptClick()
    }

    override fun onMyLocationClick(deeplinkKey: String?, url: String?) {
        // The satellite prompt is hidden and the tap is logged, asynchronously, before the
        // location branch runs.
        hideSwitchToSatellitePromptView()
        logMyLocationClicked()
        // Precise location moves the camera. Otherwise the accuracy prompt is triggered and the
        // missing location is handled.
        when (isPreciseLocationEnabled(locationStatus)) {
            true -> {
                mapViewModel.goToMyLocation()
            }

            false -> {
                mapViewModel.checkGpsAccuracy()
                handleGeoLocateWhenLocationUnavailable()
            }
        }
    }

    private fun handleGeoLocateWhenLocationUnavailable() {
        // Refreshed first, because the user may have changed system settings since the status was
        // last read.
        updateLocationStatus()
        // Precise permission is requested again only when approximate location is granted and the
        // denial was not stored as permanent. Every other case goes to the main view model.
        if (isApproximateLocationEnabled(locationStatus) && !prefsManager.isPreciseLocationPermissionPermanentlyDenied()) {
            askForLocationPermission()
        } else {
            mainViewModel.handleGeoLocateWhenLocationUnavailable(locationStatus)
        }
    }

    /**
     * Checks the current GPS accuracy through the view model and updates the accuracy text
     *  */
    private fun checkGPSAccuracy() {
        // Runs asynchronously after the last-known-location lookup. A null location, or a fragment
        // no longer attached (null context), skips the update.
        doWhenLastKnownLocationIsAvailable { lastKnownLocation ->
            lastKnownLocation?.let { location ->
                context?.let {
                    mainViewModel.handleGpsAccuracy(location.accuracy, locationStatus.isApproximateLocation)
                    setGpsAccuracyText(location.accuracy.toDouble())
                }
            }
        }
    }

    /**
     * Based on the accuracy value, this method sets up the accuracy text and the approximate location view
     * @param accuracy represents the accuracy of the current location in meters
     */
    private fun setGpsAccuracyText(accuracy: Double) {
        // The message with the formatted accuracy needs location enabled and permission not
        // denied. Otherwise the "turned off" string is used and the accuracy value plays no part.
        val accuracyString = LocationFormatter.getAccuracyString(accuracy)
        binding?.gpsAccuracyView?.gpsAccuracyTextView?.text =
            if (locationStatus.isLocationEnabled && !locationStatus.isLocationPermissionDenied()) {
                getString(
                    R.string.map_my_location_gps_accuracy_message,
                    accuracyString
                )
            } else {
                getString(R.string.map_my_location_turned_off_my_location_button)
            }
        val approximateLocationVisibility =
            if (locationStatus.isLocationEnabled && locationStatus.isApproximateLocation) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding?.gpsAccuracyView?.approximateLocationView?.visibility = approximateLocationVisibility
    }

    /**
     * Shows the GPS accuracy prompt if it is not visible and hides it again after five seconds
     */
    private fun showGpsAccuracyPrompt() {
        binding?.let { viewBinding ->
            if (!viewBinding.gpsAccuracyView.root.isVisible) {
                animationsUtils.toggleView(viewBinding.gpsAccuracyView.root, viewBinding.parentGpsAccuracyView, View.VISIBLE)
                // The job runs in lifecycleScope, so it is dropped if the fragment's lifecycle
                // ends before the five seconds pass.
                hideAccuracyViewJob = lifecycleScope.launch {
                    delay(5000)
                    hideGpsAccuracyPrompt()
                }
            }
        }
    }

    /**
     * Hides the GPS accuracy prompt if it is visible and cancels the pending hide job
     */
    private fun hideGpsAccuracyPrompt() =
        binding?.gpsAccuracyView?.root?.let {
            // A hidden prompt is left alone. A visible one has its pending auto-hide cancelled and
            // slides out.
            if (it.isVisible) {
                hideAccuracyViewJob?.cancel()
                it.slideOutEnd()
            }
        }

    private fun observeGpsAccuracyLiveData() {
        mapViewModel.checkGpsAccuracyLiveData.observe(viewLifecycleOwner, {
            it?.let {
                // Location enabled: the real accuracy is fetched and the prompt shown. Location
                // disabled: setGpsAccuracyText(0.0) takes its "turned off" branch, so the 0.0 is
                // never shown, and the badge turns to the bad-GPS icon with a shake.
                if (locationStatus.isLocationEnabled()) {
                    checkGPSAccuracy()
                    showGpsAccuracyPrompt()
                } else {
                    setGpsAccuracyText(0.0)
                    showGpsAccuracyPrompt()
                    binding?.gpsAccuracyBadge?.let { gpsAccuracyBadge ->
                        gpsAccuracyBadge.setImageResource(R.drawable.ic_bad_gps)
                        context?.let { context ->
                            animationsUtils.showWithShake(context, gpsAccuracyBadge)
                        }
                    }
                }
            }
        })
    }

    private fun observeGpsAccuracyBadgeLiveData() {
        mainViewModel.gpsAccuracyBadgeLiveData.observe(viewLifecycleOwner, { model ->
            model?.let {
                binding?.let { viewBinding ->
                    if (it.isPoorAccuracy || it.isApproximateLocation) {
                        viewBinding.gpsAccuracyBadge.setImageResource(R.drawable.ic_bad_gps)
                    } else {
                        viewBinding.gpsAccuracyBadge.setImageResource(R.drawable.ic_poor_gps)
                    }
                    context?.let {
                        animationsUtils.showWithShake(it, viewBinding.gpsAccuracyBadge)
                    }
                    // Uses the status stored in the binding. With no status there, or location
                    // disabled, the accuracy banner is not shown.
                    if (viewBinding.locationStatus?.isLocationEnabled() == true){
                        mainViewModel.showAccuracyBanner()
                    }
                }
            }
        })
    }

    private fun observeGpsAccuracyBadgeDismissLiveData() {
        mainViewModel.gpsAccuracyBadgeDismissLiveData.observe(viewLifecycleOwner, { dismiss ->
            dismiss?.let {
                // Only hides the badge; a later badge event sets its icon and shakes it again.
                binding?.gpsAccuracyBadge?.visibility = View.GONE
            }
        })
    }

    override fun onReturnToSelectedClick() {
        // The view model decides where the camera returns.
        mapViewModel.onRecallButtonClicked()
    }

    override fun goToMyLocationFromDeepLink(deeplinkEventKey: String, url: String?) {
        // The deep-link key and URL are passed on unchanged to the view model.
        mapViewModel.onGoToMyLocationFromDeepLink(deeplinkEventKey, url)
    }

    override fun selectDeepLinkLocation(
        location: LatLngLocation,
        language: String,
        address: String,
        isFromContentScreen: Boolean
    ) {
        mapViewModel.onSelectDeepLinkLocation(location, address, isFromContentScreen)
    }

    private fun logMyLocationClicked() = doWhenLastKnownLocationIsAvailable { location ->
        location?.let {
            // Accuracy is rounded to the nearest metre, so 12.5 becomes 13. A null location logs
            // nothing.
            val accuracy = it.accuracy.roundToInt()
            mapViewModel.logMyLocationClickEvent(accuracy, locationStatus.isPreciseLocation())
        }
    }

    private fun setGoogleLogoAndMapTypePadding(bottomPadding: Int) {
        // Skipped once the view is gone, so late animation frames do nothing. The map and the
        // map-type button get the same bottom padding, and the view model is told the new value.
        if (view != null) {
            mapFragment?.apply {
                setPadding(0, 0, 0, bottomPadding)
            }
            binding?.mapTypeImageView?.setPadding(0, 0, 0, bottomPadding)

            mapViewModel.onMapPaddingChanged(bottomPadding)
        }
    }

    fun computeRecallViewLocation(): PointF? {
        val view = this.binding?.recallImageView ?: return null

        // Measures the recall button relative to the fragment's root view and returns its centre.
        // Example: a rect from (10, 20) to (58, 68) gives (34, 44). Null when there is no binding.
        val location: Rect = ViewLocationComputer.computeRelativeViewLocation(view, this.view as ViewGroup)
        return PointF(location.exactCenterX(), location.exactCenterY())
    }

    /**
     * Applies a shared outline provider to the map buttons.
     */
    private fun setupMapButtonsOutline() = binding?.apply {
        val outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The oval is sized from each view's size at the moment the outline is requested,
                // so the shared provider works for buttons of different sizes.
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        mapTypeImageView.setOutline(outlineProvider)
        currentLocationImageView.setOutline(outlineProvider)
        recallImageView.setOutline(outlineProvider)
    }

    private fun showSwitchToSatellitePromptView() {
        binding?.apply {
            // Each show starts its own five-second timer, which is not kept or cancelled. The hide
            // checks visibility, so a prompt already hidden is left alone.
            animationsUtils.toggleView(
                promptView,
                parentPromptView,
                View.VISIBLE
            )

            lifecycleScope.launch {
                delay(5000)
                //hide soon
                hideSwitchToSatellitePromptView()
            }
        }
    }

    private fun hideSwitchToSatellitePromptView() = binding?.apply {
        // Only a visible prompt is toggled, so repeated hides do not run the animation again.
        if (promptView.isVisible) {
            animationsUtils.toggleView(
                promptView,
                parentPromptView,
                View.INVISIBLE
            )
        }
    }

    private fun enableView(view: View, enable: Boolean) {
        view.apply {
            // Both flags are set, so a disabled view ignores taps and is also drawn in its
            // disabled state.
            isClickable = enable
            isEnabled = enable
        }
    }

    private fun doWhenLastKnownLocationIsAvailable(callback: (Location?) -> Unit) =
        lifecycleScope.launch {
            val location =
                locationHandler?.getLastKnownLocationSuspended() ?: getLastKnownLocationDelayed(3)
            callback(location)
        }

    /**
     * Recursive countdown. With retry 3 it waits and tries at 1 s, 2 s and 3 s, then reaches 0 and
     * returns null. A zero or negative retry returns null at once.
     */
    private suspend fun getLastKnownLocationDelayed(retry: Int): Location? {
        return if (retry <= 0) {
            null
        } else {
            delay(1000)
            locationHandler?.getLastKnownLocationSuspended() ?: getLastKnownLocationDelayed(retry - 1)
        }
    }

    private fun dismissDeeplinkLocationBanner() {
        // Sets GONE, so the banner takes no space until the observer shows it again.
        binding?.layoutDeeplinkLocationBanner?.root?.apply {
            visibility = View.GONE
        }
    }

    /**
     * Hamburger menu taps have no effect on this map screen.
     */
    override fun onHamburgerMenuClick() {
        // no-op
    }
}

// </editor-fold>
