package com.elnevia.android.ui.map

import android.view.HapticFeedbackConstants
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import com.elnevia.android.databinding.FragmentMapBinding
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isPreciseLocation
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.MainViewModel
import com.elnevia.android.ui.map.handlers.RecallAnimator
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.viewmodel.MapViewModel
import com.elnevia.android.utils.extensions.isScreenReaderOn
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.elnevia.mapconnector.wrappers.MapFragmentWrapper
import com.fenrera.resources.base.BaseFragment

class MapFragment :
    BaseFragment(),
    ApplicationProvider,
    MapReadyCallback,
    OnMapButtonsClickListeners,
    MainController.Map {
    internal lateinit var recallAnimator: RecallAnimator

    internal lateinit var mapViewModel: MapViewModel
    private lateinit var mainViewModel: MainViewModel

    internal var binding: FragmentMapBinding? = null
    private var mapFragment: MapFragmentWrapper? = null
    private var mapDrawerWrapper: MapDrawerWrapper? = null
    private lateinit var locationStatus: LocationStatus

    private fun observeClearSelectedLocationLiveData() {
        // Observers are bound to the view lifecycle, and null emissions are ignored.
        mapViewModel.clearSelectedLocationLiveData.observe(viewLifecycleOwner) {
            it?.let { mapDrawerWrapper?.mapDrawer?.clearSelectedCell() }
        }
    }

    private fun observeSelectSquareLiveData() {
        mapViewModel.selectSquareLiveData.observe(viewLifecycleOwner) {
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
                // The deep-link banner is dismissed after either long-click path.
                dismissDeeplinkLocationBanner()
            }
        }
    }

    private fun observeMapButtonsLiveData() {
        mapViewModel.mapButtonsLiveData.observe(viewLifecycleOwner) {
            it?.let { buttonsUiModel ->
                binding?.isMapAtUserLocation = when ((locationStatus.isPreciseLocation)) {
                    false -> false
                    else -> buttonsUiModel.isMapAtUserLocation
                }

                binding?.locationStatus = locationStatus
                binding?.isMapTypeChangeEnabled = buttonsUiModel.isMapTypeChangeEnabled
            }
        }
    }

    private fun observeMapSnapshotLiveData() {
        mapViewModel.mapSnapshotLiveData.observe(viewLifecycleOwner) { snapshot ->
            snapshot?.let {
                binding?.isMapNormal = it.isMapNormal
                binding?.mapTypeContentDescription = mapAccessibilityHandler
                    .getMapTypeContentDescription(it.isMapNormal)
                mapDrawerWrapper?.mapDrawer?.update(it)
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
                        showRecallModel.recallVisibilityAnimationModel?.let { visibilityAnimationModel ->
                            recallAnimator.animateRecallVisibility(
                                visibilityAnimationModel
                            )
                        } ?: run {
                            // An animation was asked for but no animation model was given, so the
                            // button is hidden instead.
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
            // FLAG_IGNORE_GLOBAL_SETTING makes the drag vibration play even if haptic feedback is
            // turned off system-wide.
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
                // Every model updates the indicator, but touch is enabled and the indicator
                // displayed only when a drag starts.
                updateDragIndicator(dragIndicatorModel)
            }
        }
    }
}
