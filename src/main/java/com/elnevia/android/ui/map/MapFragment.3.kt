package com.elnevia.android.ui.map

import android.view.View
import com.elnevia.android.databinding.FragmentMapBinding
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.MainViewModel
import com.elnevia.android.ui.main.uimodels.PromptHideModel
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.viewmodel.MapViewModel
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.fenrera.resources.base.BaseFragment

// Observers that watch the map view models' live data and update the map drawer,
// markers and prompt views.
class MapFragment : BaseFragment(), ApplicationProvider, MapReadyCallback,
    OnMapButtonsClickListeners,
    MainController.Map {

    /**
     * View bindings for MapFragment's layout.
     */
    private var binding: FragmentMapBinding? = null
    private lateinit var mapViewModel: MapViewModel
    private lateinit var mainViewModel: MainViewModel
    private var mapDrawerWrapper: MapDrawerWrapper? = null

    private fun observeDragIndicatorMarkerInfoLiveData() {
        mapViewModel.dragIndicatorMarkerInfoLiveData.observe(viewLifecycleOwner, { pair ->
            if (pair != null) {
                val markerInfo = pair.first
                val screenPoint = pair.second
                // Without a screen point the drag marker view keeps its previous state and
                // visibility.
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
                // The view model hears of the selection only when the delegate exists, because the
                // call sits inside apply.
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
                // onSelectedMarkerRemoved runs even when there is no delegate, unlike the hide
                // path below.
                mapDrawerWrapper?.mapObjectCreatorDelegate?.removeMarker(it)
                mapViewModel.onSelectedMarkerRemoved()
            }
        })
    }

    private fun observeUpdatedMarkersLiveData() {
        mapViewModel.updatedMarkersLiveData.observe(viewLifecycleOwner, { list ->
            list?.let {
                for (markerInfo in it) {
                    // The view model's icon update runs for every marker, whether or not the map
                    // delegate is present.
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
                // The result is nullable, so the view model is told of the removal only when the
                // delegate exists and reports a successful hide.
                if (isSuccessfullyHidden == true) {
                    mapViewModel.onSelectedMarkerRemoved()
                }
            }
        })
    }

    private fun observeMarkersSnapshotLiveData() {
        mapViewModel.markersSnapshotLiveData.observe(viewLifecycleOwner, { markerSnapShot ->
            markerSnapShot?.let {
                // As with selection, the snapshot counts as handled only when the delegate was
                // present to draw it.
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
                    // isVisible ends true only when hideMarker explicitly returned false; a null
                    // result, with no drawer or delegate yet, marks the marker as not visible.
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

    /**
     * Both view models feed the same hide routine, so either can dismiss the prompts.
     */
    private fun observeHidePromptViewsLiveData() {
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
        // Each flag works on its own; a false flag leaves that prompt as it is.
        if (it.isSatellitePromptHidden) {
            hideSwitchToSatellitePromptView()
        }
        if (it.isGpsAccuracyPromptHidden) {
            hideGpsAccuracyPrompt()
        }
    }

    private fun observeTriggerCalloutLiveData() {
        mainViewModel.triggerCalloutLiveData.observe(viewLifecycleOwner, {
            it?.let {
                mapViewModel.handleCalloutLine()
            }
        })
    }
}
