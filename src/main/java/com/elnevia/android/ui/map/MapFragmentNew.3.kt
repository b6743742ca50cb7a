package com.elnevia.android.ui.map

import android.view.HapticFeedbackConstants
import android.view.View
import com.elnevia.android.databinding.FragmentMapNewBinding
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.viewmodel.MapViewModelNew
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.elnevia.mapconnector.wrappers.MapFragmentWrapper
import com.fenrera.resources.base.BaseFragment
import com.fenrera.resources.utils.livedata.observeNonNull

class MapFragmentNew : BaseFragment(), ApplicationProvider, MapReadyCallback,
    OnMapButtonsClickListeners, MainController.MapNew {

    private var binding: FragmentMapNewBinding? = null
    private var mapDrawerWrapper: MapDrawerWrapper? = null
    private var mapFragment: MapFragmentWrapper? = null
    private lateinit var mapViewModel: MapViewModelNew

    private fun observeDragShouldStartVibrationLiveData() {
        mapViewModel.dragShouldStartVibrationLiveData.observeNonNull(viewLifecycleOwner) {
            // FLAG_IGNORE_GLOBAL_SETTING makes this vibrate even when haptics are off system-wide;
            // with no view attached, nothing happens.
            view?.performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }
    }


    private fun observeDragIndicatorLiveData() {
        mapViewModel.dragIndicatorLiveData.observeNonNull(viewLifecycleOwner) { dragIndicatorModel ->
            if (dragIndicatorModel.isStartDrag) {
                // Map touch is enabled before the view model hears of the drag start;
                // updateDragIndicator runs for every model, the starting one included.
                mapFragment?.setMapTouchListenerEnabled(true)
                mapViewModel.onDragToSelectLocationStart()
                displayDragIndicator(dragIndicatorModel)
            }
            updateDragIndicator(dragIndicatorModel)
        }
    }


    private fun observeDragIndicatorMarkerInfoLiveData() {
        // A null screen point leaves the marker view untouched.
        mapViewModel.dragIndicatorMarkerInfoLiveData.observeNonNull(viewLifecycleOwner) { (markerInfo, screenPointF) ->
            screenPointF?.let { pointF ->
                binding?.dragMarkerView?.apply {
                    setFromMarkerInfo(markerInfo, pointF)
                    visibility = View.VISIBLE
                    invalidate()
                }
            }
        }
    }

    private fun observeSelectMarkerLiveData() {
        mapViewModel.selectMarkerLiveData.observeNonNull(viewLifecycleOwner) { marker ->
            mapDrawerWrapper?.mapObjectCreatorDelegate?.let { delegate ->
                delegate.createMarker(marker)
                // Without a delegate, the selection is dropped and the view model is not told.
                mapViewModel.onMarkerSelected(marker)
            }
        }
    }

    private fun observeRemoveSelectedMarkerLiveData() {
        mapViewModel.removeSelectedMarkerLiveData.observeNonNull(viewLifecycleOwner) { markerId ->
            mapDrawerWrapper?.mapObjectCreatorDelegate?.removeMarker(markerId)
            // Unlike the hide path, the view model is told of the removal even when no delegate
            // exists.
            mapViewModel.onSelectedMarkerRemoved()
        }
    }

    private fun observeUpdatedMarkersLiveData() {
        mapViewModel.updatedMarkersLiveData.observeNonNull(viewLifecycleOwner) { markers ->
            markers.forEach { markerInfo ->
                mapDrawerWrapper?.mapObjectCreatorDelegate?.updateMarkerIcon(markerInfo)
                // The view model gets the icon update even when the delegate is missing.
                mapViewModel.updateMarkerIcon(markerInfo)
            }

        }
    }

    private fun observeHideSelectedMarkerLiveData() {
        mapViewModel.hideSelectedMarkerLiveData.observeNonNull(viewLifecycleOwner) { markId ->
            val isRemoved = mapDrawerWrapper?.mapObjectCreatorDelegate?.hideMarker(markId)
            // A null result (no delegate) counts as not removed, so the view model hears only of a
            // confirmed hide.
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
        // Without a delegate, hideMarker yields null, so every marker ends up marked not visible.
        mapViewModel.hideSavedLocationMarkersLiveData.observeNonNull(viewLifecycleOwner) { markers ->
            markers.forEach { markerInfo->
              val isRemoved =   mapDrawerWrapper?.mapObjectCreatorDelegate?.hideMarker(markerInfo.id)
                // Visible only when the delegate reported that the marker was not hidden
                markerInfo.isVisible = isRemoved == false
            }
        }
    }

    private fun observeShowSavedLocationCellsLiveData() {
        // Plain observe lets null through; orEmpty turns it into an empty list, so null clears the
        // special places instead of being skipped.
        mapViewModel.showSavedLocationsCellsLiveData.observe(viewLifecycleOwner) { savedLocations ->
            mapDrawerWrapper?.mapDrawer?.setSpecialPlaces(savedLocations.orEmpty())
        }
    }

}
