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

class MapFragmentNew : BaseFragment(), ApplicationProvider, MapReadyCallback, OnMapButtonsClickListeners, MainController.MapNew {

    companion object {
        private const val MAP_FRAGMENT_MAP_TAG = "MAP_FRAGMENT_MAP_TAG"
    }

    private var binding: FragmentMapNewBinding? = null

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
    private lateinit var mapViewModel: MapViewModelNew
    private lateinit var mainViewModel: MainViewModelNew
    private var recallAnimator: RecallAnimator? = null
    private var locationHandler: LocationHandler? = null

    private var mapFragment: MapFragmentWrapper? = null
    private var mapDrawerWrapper: MapDrawerWrapper? = null
    private var mapPaddingAnimator: ValueAnimator? = null
    private var hideAccuracyViewJob: Job? = null

    private lateinit var locationStatus: LocationStatus
    private var didLogInitialPrecisePermissionEvent = false

    /**
     * Registered as a property initializer because AndroidX only accepts result launchers
     * registered before the fragment reaches CREATED; launch() is called from onCreate.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isPrecisePermissionGranted ->
            logPreciseLocationEvent(isPrecisePermissionGranted)
            AnalyticsEventsFactory.getInstance().logPreciseLocationPermissionResult(isPrecisePermissionGranted)
            updateLocationStatus()

            val shouldShowRequestPermissionRationale =
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)

            // Denied, no rationale offered now, but one was offered before: the system will not
            // show the prompt again, so the denial is stored as permanent.
            if (!isPrecisePermissionGranted
                && !shouldShowRequestPermissionRationale
                && prefsManager.wasPreciseLocationPermissionRationale
            ) {
                prefsManager.setPreciseLocationPermissionPermanentlyDenied(true)
            }

            // The result can arrive before onViewCreated has created the view model, since the
            // request is launched from onCreate.
            if (::mapViewModel.isInitialized) {
                mapViewModel.apply {
                    handleMyLocationButton(isPrecisePermissionGranted)

                    if (isPrecisePermissionGranted) {
                        goToMyLocationAfterALocationUpdate()
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, which binds locationStatus and would throw on an
        // uninitialized lateinit.
        updateLocationStatus()

        if (locationStatus.isLocationPermissionDenied()) {
            askForLocationPermission()
        } else {
            logPreciseLocationEvent(locationStatus.isPreciseLocation())
        }
    }

    private fun updateLocationStatus() {
        val newLocationStatus = requireActivity().getLocationStatus()

        // An unchanged status is not pushed again, so the view model only sees real changes.
        if (::locationStatus.isInitialized && newLocationStatus == locationStatus) return

        locationStatus = newLocationStatus
        // Before onViewCreated the status is only stored; the view model is given it only once it
        // exists.
        if (::mapViewModel.isInitialized) {
            mapViewModel.setLocationStatus(locationStatus)
        }
    }

    private fun logPreciseLocationEvent(isPrecisePermissionGranted: Boolean) {
        // Only the first precise-location result of this fragment instance is logged here; later
        // results are logged through logPreciseLocationPermissionResult.
        if (!didLogInitialPrecisePermissionEvent) {
            AnalyticsEventsFactory.getInstance().logPreciseLocation(isPrecisePermissionGranted)
            didLogInitialPrecisePermissionEvent = true
        }
    }

    private fun askForLocationPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Remembered so a later denial without a rationale can be told apart from a first-time
            // denial.
            prefsManager.wasPreciseLocationPermissionRationale = true
        }

        requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun onAttach(context: Context) {
        // Injection happens first so prefsManager and the factory are set before onCreate reads
        // them.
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
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_map_new, container, false
        )

        // Binding variables are set before the view is returned, so data binding never sees a null
        // locationStatus.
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
        super.onViewCreated(view, savedInstanceState)

        activity?.window?.apply {
            // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window ignores statusBarColor, and a
            // translucent status flag would override the transparent colour.
            @Suppress("DEPRECATION")
            statusBarColor = Color.TRANSPARENT
            @Suppress("DEPRECATION")
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        // initViews runs before the observers are attached, so recallAnimator already exists when
        // the first values arrive.
        initViews()
        setupViewModel()
        initLocationHandler()
        loadMap(getMapSdkType())
    }

    override fun onResume() {
        super.onResume()
        // mapViewModel is only assigned in onViewCreated, so this relies on the fragment always
        // having a view when resumed.
        mapViewModel.onResume()
    }

    private fun initViews() {
        binding?.let {
            recallAnimator = RecallAnimator(it.recallImageView)
            setupMapButtonsOutline()
        }
    }

    private fun setupViewModel() {
        // Scoped to this fragment, so it is cleared with the fragment.
        mapViewModel = ViewModelProvider(this, viewModelFactory).get(MapViewModelNew::class.java)
        // Scoped to the activity, so it is shared with other screens of the same activity.
        mainViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModelNew::class.java)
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
        // Observers use viewLifecycleOwner so they are dropped when the view is destroyed and
        // re-added on the next onViewCreated.
        mapViewModel.redrawGridLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // Draws nothing until the map is ready and mapDrawerWrapper is set; null positions
                // are ignored.
                mapDrawerWrapper?.mapDrawer?.draw(Position(it.latitude, it.longitude))
            }
        }
    }

    private fun observeZoomChangedLiveData() {
        mapViewModel.zoomChangedLiveData.observe(viewLifecycleOwner) {
            it?.let { mainViewModel.onZoomChanged(it) }
        }
    }

}
