package com.elnevia.android.ui.map

import android.view.View
import androidx.lifecycle.Observer
import com.elnevia.android.databinding.FragmentMapNewBinding
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isPreciseLocation
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.refactor.MainViewModelNew
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.uimodels.DragIndicatorModel
import com.elnevia.android.ui.map.viewmodel.MapViewModelNew
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.fenrera.resources.base.BaseFragment

class MapFragmentNew : BaseFragment(), ApplicationProvider, MapReadyCallback, OnMapButtonsClickListeners,
    MainController.MapNew {

    var binding: FragmentMapNewBinding? = null

    lateinit var mapViewModel: MapViewModelNew

    private lateinit var locationStatus: LocationStatus

    private lateinit var mainViewModel: MainViewModelNew

    private fun observeLocationBannerVisibilityLiveData() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // rather than when the fragment is.
        mainViewModel.locationBannerVisibilityLiveData.observe(viewLifecycleOwner, Observer {
            it?.also {
                // Refresh the location status whenever the banner visibility changes
                updateLocationStatus()
                binding?.locationStatus = locationStatus
                // Once precise location is granted, the stored permanently-denied flag is reset so
                // it no longer reflects an earlier refusal.
                if (locationStatus.isPreciseLocation()) {
                    getPrefsManager().setPreciseLocationPermissionPermanentlyDenied(
                        false
                    )
                }
                if (!locationStatus.isLocationEnabled) {
                    mapViewModel.checkGpsAccuracy()
                }
            }
        })
    }

    private fun observeOnMyLocationClickLiveData() {
        mainViewModel.onMyLocationClickLiveData.observe(viewLifecycleOwner, Observer {
            it?.also {
                onMyLocationClick()
            }
        })
    }

    private fun observeDeselectCellLiveData() {
        mainViewModel.deselectCellLiveData.observe(viewLifecycleOwner, Observer {
            it?.also {
                mapViewModel.deselectCell()
            }
        })
    }

    private fun observeEnableMapButtonsLiveData() {
        mainViewModel.onEnableMapButtonsLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                // contentIfNotHandled returns the value only on the first read, so a redelivered
                // event, such as one reaching a recreated view, leaves the buttons unchanged.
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
                // A consumed event yields null, so replays do not toggle the button again.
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
                // Only a true, unhandled event shows the prompt; false is ignored and does not
                // hide it.
                it.contentIfNotHandled?.let {
                    if (it) showSwitchToSatellitePromptView()
                }
            }
        })
    }

    private fun displayDragIndicator(dragIndicatorModel: DragIndicatorModel) =
        dragIndicatorModel.circleUiModel?.let {
            binding?.circleUiModel = it
        } ?: mapViewModel.createMarkerAtLocation(dragIndicatorModel.dragLocation)

    private fun updateDragIndicator(dragIndicatorModel: DragIndicatorModel) {
        // A null screen position skips the refresh but still applies the visibility rules below.
        dragIndicatorModel.screenPosition?.also {
            if (dragIndicatorModel.isGridVisible) binding?.dragIndicator?.refreshLocation(it) else binding?.dragMarkerView?.refreshLocation(
                it
            )
        }
        // In marker mode a visible model changes nothing here; only a hidden one hides the grid
        // and clears the marker.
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
                // Only false is acted on; true does not restore the buttons, and INVISIBLE keeps
                // their layout space.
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
                mapViewModel.onLocationSelected(it.position, it.language)
            }
        })
    }
}
