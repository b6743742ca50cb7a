package com.elnevia.android.ui.map

import android.animation.ValueAnimator
import com.elnevia.android.databinding.FragmentMapBinding
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isPreciseLocation
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.MainViewModel
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.uimodels.DragIndicatorModel
import com.elnevia.android.ui.map.viewmodel.MapViewModel
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.fenrera.resources.base.BaseFragment

class MapFragment : BaseFragment(), ApplicationProvider,
    MapReadyCallback,
    OnMapButtonsClickListeners, MainController.Map {

    /**
     * Nullable, so every use goes through ?. and is skipped while it is null.
     */
    internal var binding: FragmentMapBinding? = null
    private lateinit var mainViewModel: MainViewModel
    internal lateinit var mapViewModel: MapViewModel
    private lateinit var locationStatus: LocationStatus
    private var mapPaddingAnimator: ValueAnimator? = null

    private fun observeActionPanelTranslationChangedLiveData() {
        mainViewModel.onActionPanelTranslationChangedLiveData.observe(viewLifecycleOwner) {
            // A direct padding change cancels any running padding animation first, so a later
            // animation frame cannot overwrite this padding.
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

        // Both sources drive the same setter, so whichever emits last decides whether gestures are
        // enabled.
        mainViewModel.onOnbEnableMapGestureLiveData.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { enable ->
                mapViewModel.setMapGesturesEnabled(enable)
            }
        }
    }

    private fun observeLocationBannerVisibilityLiveData() {
        mainViewModel.locationBannerVisibilityLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // This must run first: the binding and both checks below read locationStatus,
                // which is lateinit and throws if read before it is assigned.
                updateLocationStatus()
                binding?.locationStatus = locationStatus
                // A precise location clears the stored permanently-denied flag for the precise
                // location permission.
                if (locationStatus.isPreciseLocation()) {
                    prefsManager.setPreciseLocationPermissionPermanentlyDenied(false)
                }
                // GPS accuracy is checked only when location is not enabled.
                if (locationStatus.isLocationEnabled().not()) {
                    mapViewModel.checkGpsAccuracy()
                }
            }
        }
    }

    private fun observeOnMyLocationClickLiveData() {
        mainViewModel.onMyLocationClickLiveData.observe(viewLifecycleOwner) { shouldCloseActionPanel ->
            shouldCloseActionPanel?.let {
                // Any non-null value triggers the click; the value itself is not passed on.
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
                    // mapTypeImageView is also toggled by onEnableMapButtonsLiveData; the later
                    // emission of the two wins.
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
        dragIndicatorModel.circleUiModel?.let {
            binding?.circleUiModel = it
        } ?: run {
            mapViewModel.createMarkerAtLocation(dragIndicatorModel.dragLocation)
        }
    }

}
