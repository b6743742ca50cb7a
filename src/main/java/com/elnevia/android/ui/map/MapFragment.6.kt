package com.elnevia.android.ui.map

import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.View
import androidx.core.view.ViewCompat
import com.elnevia.android.R
import com.elnevia.android.databinding.FragmentMapBinding
import com.elnevia.android.locationhandler.LocationHandler
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isPreciseLocation
import com.elnevia.android.ui.main.MainActivity
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.MainViewModel
import com.elnevia.android.ui.main.settings.darkmode.DarkModeThemeHelper
import com.elnevia.android.ui.map.handlers.MapCompassMarginProvider
import com.elnevia.android.ui.map.handlers.MapTouchHandler
import com.elnevia.android.ui.map.handlers.MapViewPortProvider
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.uimodels.DragIndicatorModel
import com.elnevia.android.ui.map.viewmodel.MapViewModel
import com.elnevia.android.utils.extensions.addEndListener
import com.elnevia.android.utils.extensions.toLatLngLocation
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.wrappers.MapFragmentWrapper
import com.elnevia.mapconnector.wrappers.MapWrapper
import com.elnevia.mapfactory.MapFrameworkFactory
import com.elnevia.mapfactory.mapsdk.MapSdkType
import com.elnevia.preferences.AppPrefsManager
import com.fenrera.resources.base.BaseFragment
import com.fenrera.resources.utils.LocaleWrapper

/**
 * locationStatus is lateinit and is read in setupMap, so it must be assigned before onMapReady
 * runs or an UninitializedPropertyAccessException is thrown.
 */
class MapFragment : BaseFragment(), ApplicationProvider, MapReadyCallback, OnMapButtonsClickListeners, MainController.Map {
    private var locationHandler: LocationHandler? = null
    private var mapFragment: MapFragmentWrapper? = null
    private var mapDrawerWrapper: MapDrawerWrapper? = null

    private var mapPaddingAnimator: ValueAnimator? = null
    private lateinit var locationStatus: LocationStatus

    //region View model and data binding setup
    private lateinit var mainViewModel: MainViewModel
    private lateinit var mapViewModel: MapViewModel
    /**
     * Nullable so that every binding?. call is a no-op while no view binding is held.
     */
    private var binding: FragmentMapBinding? = null
    //endregion
    //region Setup observers
    private fun updateDragIndicator(dragIndicatorModel: DragIndicatorModel) {
        dragIndicatorModel.let { model ->
            // Update or hide the drag indicator if there is one
            model.screenPosition?.let {
                // With the grid shown the position goes to dragIndicator, otherwise to
                // dragMarkerView; only one of the two is moved per update.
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
                // Without the grid only hiding is handled: dragIndicator is set to GONE and the
                // marker cleared, and a visible model changes no visibility here.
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
                mapViewModel.onLocationSelected(it.position, it.language)
            }
        }
    }

    private fun observeOnboardingAccessibilityLiveData() {
        mainViewModel.onboardingAccessibilityStatesLiveData.observe(viewLifecycleOwner) {
            it?.let {
                binding?.setMapAccessibility(it)
            }
        }
    }
    //endregion
    // region Map initialisation

    private fun getMapSdkType(): MapSdkType {
        // The stored int is compared with the enum ordinal, so reordering MapType changes which
        // SDK is picked; any value other than MAPBOX's ordinal gives Google.
        return if (prefsManager.mapType == AppPrefsManager.MapType.MAPBOX.ordinal)
            MapSdkType.MAPBOX
        else
            MapSdkType.GOOGLE
    }

    private fun loadMap(mapSdkType: MapSdkType) {
        // A map fragment already added under this tag is wrapped and reused instead of adding a
        // second one to map_container.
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
                        // Removed before requesting the map so later layout passes do not request
                        // it again.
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
        mapFragment?.let {
            it.fragment?.let { fragment ->
                childFragmentManager.beginTransaction()
                    .add(R.id.map_container, fragment, "MAP_FRAGMENT_MAP_TAG")
                    .commit()
            }
        }
    }

    /**
     * The map view model receives the map first, and the main view model is told last, after touch
     * handling, compass, viewport and initial location are set up.
     */
    override fun onMapReady(map: MapWrapper) {
        mapViewModel.onMapReady(map, DarkModeThemeHelper.isDarkTheme(resources))
        mapDrawerWrapper = MapDrawerWrapper(map, requireContext().applicationContext)
        view?.isHapticFeedbackEnabled = true

        setupMap()
        displayLocation()
        mainViewModel.onMapReady()
    }

    private fun displayLocation() {
        mapViewModel.displayInitialLocation()
    }

    private fun setupMap() {
        // A touch-up disables the touch listener before the view model is told about it.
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
        mapViewModel.handleMyLocationButton(isPreciseLocation(locationStatus))
        setupCompassMargin()
        setMapViewPort()
    }

    private fun setupCompassMargin() {
        // Throws when the hosting activity does not provide the compass margin, so this fragment
        // requires a MapCompassMarginProvider host.
        if (activity !is MapCompassMarginProvider) {
            throw IllegalArgumentException(
                "Activity ${activity?.componentName?.shortClassName} must implement " +
                        "${MapCompassMarginProvider::class.java} interface"
            )
        }
        val compassTop = (activity as MapCompassMarginProvider).compassTopMargin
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
        val mapViewPort = (activity as MapViewPortProvider).mapViewPort
        // A running padding animation is cancelled first so its later updates cannot overwrite the
        // viewport padding set here.
        mapPaddingAnimator?.cancel()
        setGoogleLogoAndMapTypePadding(mapViewPort.viewPortPadding)
        computeRecallViewLocation()?.let {
            mapViewModel.setRecallButtonPosition(it)
        }
        mapViewModel.onMapViewPortReady(mapViewPort)
    }

    private fun animateMapPadding(endValue: Int) = binding?.apply {
        // Starts from the map type button's current bottom padding, so a new animation continues
        // from wherever a cancelled one stopped.
        val beginValue = mapTypeImageView.paddingBottom
        mapPaddingAnimator?.cancel()
        mapPaddingAnimator = ValueAnimator.ofInt(beginValue, endValue).apply {
            duration = 250
        }
        mapPaddingAnimator?.addUpdateListener {
            setGoogleLogoAndMapTypePadding(it.animatedValue as Int)
        }
        // The recall button position is recomputed once the padding animation ends rather than on
        // every frame.
        mapPaddingAnimator?.addEndListener {
            computeRecallViewLocation()?.let { position ->
                mapViewModel.setRecallButtonPosition(position)
            }
        }
        mapPaddingAnimator?.start()
    }
    //endregion

    private fun initLocationHandler() {
        // Only a MainActivity host supplies a location handler; with any other host no user
        // location is set.
        locationHandler = (activity as? MainActivity)?.locationHandler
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
}
