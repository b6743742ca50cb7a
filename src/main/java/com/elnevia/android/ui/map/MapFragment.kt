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

class MapFragment :
    BaseFragment(),
    ApplicationProvider,
    MapReadyCallback,
    OnMapButtonsClickListeners,
    MainController.Map {

    companion object {
        private const val MAP_FRAGMENT_MAP_TAG = "MAP_FRAGMENT_MAP_TAG"
    }

    @Inject
    lateinit var animationsUtils: AnimationsUtils
    var binding: FragmentMapBinding? = null
    private var didLogInitialPrecisePermissionEvent = false
    private var hideAccuracyViewJob: Job? = null

    @Inject
    lateinit var mapAccessibilityHandler: MapAccessibilityHandler
    private var mapDrawerWrapper: MapDrawerWrapper? = null
    private var mapFragment: MapFragmentWrapper? = null
    private var mapPaddingAnimator: ValueAnimator? = null

    @Inject
    lateinit var onbStateModel: OnboardingStateModel
    private lateinit var locationStatus: LocationStatus

    // region injector
    @Inject
    lateinit var prefsManager: AppPrefsManager
    lateinit var recallAnimator: RecallAnimator

    // endregion

    // region view model
    lateinit var mapViewModel: MapViewModel
    private lateinit var mainViewModel: MainViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var locationHandler: LocationHandler? = null

    /**
     * The launcher is registered at construction time because the Activity Result API requires
     * registration before the fragment reaches STARTED.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isPrecisePermissionGranted ->
        logPreciseLocationEvent(isPrecisePermissionGranted)
        AnalyticsEventsFactory.getInstance()
            .logPreciseLocationPermissionResult(isPrecisePermissionGranted)
        updateLocationStatus()
        val shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // Denied with no rationale offered now, but a rationale shown earlier, means the system
        // will no longer show the dialog, so it is stored as permanently denied.
        if (!isPrecisePermissionGranted && !shouldShowRequestPermissionRationale &&
            prefsManager.wasPreciseLocationPermissionRationale
        ) {
            prefsManager.setPreciseLocationPermissionPermanentlyDenied(true)
        }
        // The result can arrive before onViewCreated has created mapViewModel, because the request
        // may be launched from onCreate.
        if (::mapViewModel.isInitialized) {
            mapViewModel.handleMyLocationButton(isPrecisePermissionGranted)
            if (isPrecisePermissionGranted) {
                mapViewModel.goToMyLocationAfterALocationUpdate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // locationStatus is lateinit and must be set here, because onCreateView binds it into the
        // layout.
        updateLocationStatus()

        if (locationStatus.isLocationPermissionDenied()) {
            askForLocationPermission()
        } else {
            logPreciseLocationEvent(locationStatus.isPreciseLocation())
        }
    }

    private fun updateLocationStatus() {
        val updatedLocationStatus = requireActivity().getLocationStatus()
        // An unchanged status returns early, so the view model is not handed the same status
        // again.
        if (::locationStatus.isInitialized && this.locationStatus == updatedLocationStatus) {
            return
        }

        locationStatus = updatedLocationStatus

        // Before onViewCreated only the local field changes, and setupViewModel does not push the
        // current status.
        if (::mapViewModel.isInitialized) {
            mapViewModel.setLocationStatus(locationStatus)
        }
    }

    private fun logPreciseLocationEvent(isPrecisePermissionGranted: Boolean) {
        // Only the first outcome is logged per fragment instance, whether it comes from onCreate
        // or from the permission result.
        if (!didLogInitialPrecisePermissionEvent) {
            AnalyticsEventsFactory.getInstance()
                .logPreciseLocation(isPrecisePermissionGranted)
            didLogInitialPrecisePermissionEvent = true
        }
    }

    private fun askForLocationPermission() {
        // This flag is recorded before launching so that the result callback can tell a permanent
        // denial from a first denial.
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            prefsManager.setWasPreciseLocationPermissionRationale(true)
        }
        requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that every @Inject field, including prefsManager
        // and viewModelFactory, is set before any later lifecycle callback reads it.
        DaggerMapComponent.builder().inject(this)
        super.onAttach(context)
    }

    // endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_map,
            container,
            false
        )

        binding?.mapButtonsInteractions = this
        binding?.recallModel = RecallModel()
        binding?.locationStatus = locationStatus

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A transparent status bar with system bar backgrounds drawn by the app lets the map
        // extend behind the status bar.
        activity?.window?.apply {
            statusBarColor = Color.TRANSPARENT
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        // mapViewModel is only created in setupViewModel. Until then, status changes and
        // permission results are not forwarded to it.
        initViews()
        setupViewModel()
        initLocationHandler()
        loadMap(getMapSdkType())
    }

    private fun initViews() {
        // recallAnimator is lateinit and is assigned only when binding is non-null, so reading it
        // without a binding throws.
        binding?.let { fragmentMapBinding ->
            recallAnimator = RecallAnimator(fragmentMapBinding.recallImageView)
            setupMapButtonsOutline()
        }
    }

    private fun setupViewModel() {
        mapViewModel = ViewModelProvider(this, viewModelFactory)[MapViewModel::class.java]
        // MainViewModel is scoped to the activity so its state is shared beyond this fragment,
        // while MapViewModel lives with this fragment.
        mainViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[MainViewModel::class.java]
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
        // mapDrawerWrapper stays null until the map is set up, so grid redraws emitted before that
        // are dropped, not queued.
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
        // As with grid redraws, a selection emitted before the drawer exists is ignored.
        mapViewModel.selectedLocationLiveData.observeNonNull(viewLifecycleOwner) { position ->
            mapDrawerWrapper?.mapDrawer?.selectCell(position, SelectedLocationCallback(this))
        }
    }
}
