package com.elnevia.android.ui.map

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import com.elnevia.android.R
import com.elnevia.android.databinding.FragmentMapNewBinding
import com.elnevia.android.locationhandler.LocationHandler
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isPreciseLocation
import com.elnevia.android.systemconfig.data.isPreciseLocationEnabled
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.refactor.MainActivityNew
import com.elnevia.android.ui.main.refactor.MainViewModelNew
import com.elnevia.android.ui.main.settings.darkmode.DarkModeThemeHelper
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapTouchHandler
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.viewmodel.MapViewModelNew
import com.elnevia.android.utils.extensions.addEndListener
import com.elnevia.android.utils.extensions.toLatLngLocation
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.wrappers.MapFragmentWrapper
import com.elnevia.mapconnector.wrappers.MapWrapper
import com.elnevia.mapfactory.MapFrameworkFactory
import com.elnevia.mapfactory.MapSdkType
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseFragment
import com.fenrera.resources.utils.LocaleWrapper

class MapFragmentNew : BaseFragment(), ApplicationProvider, MapReadyCallback,
    OnMapButtonsClickListeners, MainController.MapNew {

    private lateinit var mainViewModel: MainViewModelNew

    internal lateinit var mapViewModel: MapViewModelNew

    internal var binding: FragmentMapNewBinding? = null

    private var recallViewShown: Boolean = false

    private var mapFragment: MapFragmentWrapper? = null

    private lateinit var locationStatus: LocationStatus
    private var locationHandler: LocationHandler? = null

    private var mapDrawerWrapper: MapDrawerWrapper? = null

    private var updateView: Boolean = false

    private var mapPaddingAnimator: ValueAnimator? = null


    private fun observeOnboardingAccessibilityLiveData() {
        mainViewModel.onboardingAccessibilityStatesLiveData.observe(viewLifecycleOwner) {
            it?.let { states -> binding?.setMapAccessibility(states) }
        }
    }

    private fun getMapSdkType(): MapSdkType {
        // The stored preference is an enum ordinal, so reordering AppPrefsManager.MapType changes
        // which SDK saved values select. Any value other than MAPBOX falls back to Google.
        return if (getPrefsManager().mapType == AppPrefsManager.MapType.MAPBOX.ordinal) MapSdkType.MAPBOX else MapSdkType.GOOGLE
    }

    private fun loadMap(mapSdkType: MapSdkType) {
        val mapFragmentTag = "MAP_FRAGMENT_MAP_TAG"
        // Reuse a map fragment already attached under this tag, for example one restored after
        // recreation, so a second map is not added; the tag must match the one in
        // createMapFragment.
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
                // The map is requested only once the view has real dimensions. With no app locale,
                // getMapAsync is never called and onMapReady never fires.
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
                            // Removing the listener first makes the map request happen on the
                            // first layout pass only, not on every later resize.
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
        MapFrameworkFactory.getMapFragmentWrapper(mapSdkType).apply {
            mapFragment = this
        }?.let {
            it.fragment?.let { wrapperMapFragment ->
                childFragmentManager.beginTransaction()
                    .add(R.id.map_container, wrapperMapFragment, "MAP_FRAGMENT_MAP_TAG")
                    .commit()
            }
        }
    }

    override fun onMapReady(map: MapWrapper) {
        mapViewModel.onMapReady(
            map,
            DarkModeThemeHelper.isDarkTheme(resources)
        )
        // The application context keeps the drawer from holding on to the fragment or activity.
        mapDrawerWrapper =
            MapDrawerWrapper(map, requireContext().applicationContext)
        with(view) {
            this?.isHapticFeedbackEnabled = true
        }
        setupMap()
        displayLocation()
        // The main view model is notified only after the map is set up and the initial location is
        // shown.
        mainViewModel.onMapReady()
    }

    private fun displayLocation() {
        mapViewModel.displayInitialLocation()
    }

    private fun setupMap() {
        mapFragment?.let {
            it.setMapTouchListener(
                MapTouchHandler({
                    // After a touch-up, touch listening is switched off before the view model is
                    // told, so no further moves reach it until it is enabled again.
                    mapFragment?.setMapTouchListenerEnabled(false)
                    mapViewModel.onMapTouchUp()
                }, { point ->
                    mapViewModel.onMapMove(point)
                }
                ))
        }
        // locationStatus is lateinit, so this throws if it has not been assigned before the map
        // becomes ready.
        mapViewModel.handleMyLocationButton(isPreciseLocation(locationStatus))
        setupCompassMargin()
        setMapViewPort()
    }

    private fun setupCompassMargin() {
        // A null activity also fails this check, so this throws when the fragment is detached.
        if (activity !is MapCompassMarginProvider) {
            throw IllegalArgumentException(
                "Activity ${activity?.componentName?.shortClassName} must implement ${MapCompassMarginProvider::class.java} interface"
            )
        }
        val margin = (activity as MapCompassMarginProvider).compassTopMargin
        val defaultMargin = resources.getDimensionPixelSize(R.dimen.margin_default)
        // Left, right and bottom use the default margin. The top comes from the activity so the
        // compass clears its overlay.
        mapFragment?.moveCompassBy(defaultMargin, margin, defaultMargin, defaultMargin)
    }

    private fun setMapViewPort() {
        if (activity !is MapViewPortProvider) {
            throw IllegalArgumentException("Activity ${activity?.componentName?.shortClassName} must implement ${MapViewPortProvider::class.java} interface")
        }
        val viewPortDetails = (activity as MapViewPortProvider).mapViewPort
        // A running padding animation would keep overwriting the padding set just below, so it is
        // stopped first.
        mapPaddingAnimator?.cancel()
        setGoogleLogoAndMapTypePadding(viewPortDetails.viewPortPadding)
        computeRecallViewLocation()?.let {
            mapViewModel.setRecallButtonPosition(it)
        }
        mapViewModel.onMapViewPortReady(viewPortDetails)
    }

    /**
     * If the binding is null, nothing animates and null is returned.
     */
    private fun animateMapPadding(endValue: Int): FragmentMapNewBinding? =
        binding?.apply {
            // Starting from the current padding lets an interrupted animation continue from where
            // it stopped instead of jumping back.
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
        // Location updates are wired only when hosted by MainActivityNew. Any other host gets
        // none.
        val man = if (activity is MainActivityNew) activity as MainActivityNew else null
        locationHandler = man?.locationHandler
        locationHandler?.let {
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

    private fun setCurrentUserLocation(location: LatLngLocation, accuracy: Int) {
        mapViewModel.setUserCurrentLocation(location, accuracy)
        mainViewModel.setCurrentUserLocation(location)
    }

    override fun provideApp(): Context = requireActivity().applicationContext

    override fun onMapTypeChangeClick() {
        mapViewModel.onMapTypeChangeClick()
        mainViewModel.handleOnMapSwitchedToSatelliteOnboarding()
        dismissDeeplinkLocationBanner()
    }

    override fun onPromptSatelliteClick() {
        // This goes through the type-change path so the satellite onboarding and banner dismissal
        // run here too.
        onMapTypeChangeClick()
        mainViewModel.onSwitchToSatellitePromptClick()
    }

    override fun onMyLocationClick(deeplinkKey: String?, url: String?) {
        hideSwitchToSatellitePromptView()
        logMyLocationClicked()
        // Without precise location, the GPS accuracy is checked and the unavailable case is
        // handled instead of moving the camera.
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


}
