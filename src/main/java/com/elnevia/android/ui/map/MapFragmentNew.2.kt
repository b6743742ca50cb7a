package com.elnevia.android.ui.map

import android.view.View
import com.elnevia.android.databinding.FragmentMapNewBinding
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isPreciseLocation
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.refactor.MainViewModelNew
import com.elnevia.android.ui.map.handlers.RecallAnimator
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.viewmodel.MapViewModelNew
import com.elnevia.android.utils.extensions.isScreenReaderOn
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.fenrera.resources.base.BaseFragment

// LiveData observers that drive the map: selection, long click, buttons, snapshots and recall.
class MapFragmentNew :
    BaseFragment(),
    ApplicationProvider,
    MapReadyCallback,
    OnMapButtonsClickListeners, MainController.MapNew {

    // <editor-fold desc="Variable Declaration">
    private lateinit var mainViewModel: MainViewModelNew
    lateinit var mapViewModel: MapViewModelNew
    private var mapDrawerWrapper: MapDrawerWrapper? = null
    lateinit var recallAnimator: RecallAnimator
    private lateinit var locationStatus: LocationStatus
    var binding: FragmentMapNewBinding? = null

    // <editor-fold desc="Map Events">
    private fun observeSelectedLocationLiveData() {
        // Observing with the view lifecycle owner stops updates when the view is destroyed. A null
        // location is ignored, as is a selection made before the drawer exists.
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
                // A null context is treated as the screen reader being off, so the long click
                // takes the ordinary path.
                if (context?.let { context -> isScreenReaderOn(context) } == true) {
                    mainViewModel.onMapLongClickWithScreenReaderOn(
                        coordinatesModel,
                        latLng
                    )
                } else {
                    mapViewModel.handleMapLongClick(coordinatesModel)
                    mainViewModel.onMapLongClick(latLng)
                }
                // The deep link banner is dismissed after a long click on either path.
                dismissDeeplinkLocationBanner()
            }
        }
    }

    private fun observeMapButtonsLiveData() {
        mapViewModel.mapButtonsLiveData.observe(viewLifecycleOwner) { model ->
            model?.let {
                // When the location is not precise, the map is never shown as being at the user's
                // location, whatever the model says.
                binding?.isMapAtUserLocation = if (isPreciseLocation(locationStatus)) it.isMapAtUserLocation else false
                binding?.locationStatus = locationStatus
                binding?.isMapTypeChangeEnabled = it.isMapTypeChangeEnabled
            }
        }
    }

    private fun observeMapSnapshotLiveData() {
        mapViewModel.mapSnapshotLiveData.observe(viewLifecycleOwner) { snapshot ->
            snapshot?.let {
                binding?.isMapNormal = snapshot.isMapNormal
                binding?.mapTypeContentDescription =
                    mapAccessibilityHandler.getMapTypeContentDescription(snapshot.isMapNormal)
                mapDrawerWrapper?.mapDrawer?.update(snapshot)

                // The grid colour is used only on the normal map type outside dark mode. If there
                // is no drawer wrapper, the stroke colour passed on is 0.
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
                // Skips while the recall view has not been laid out or onboarding is showing. The
                // model is dropped, not kept, so the view holds its earlier state until the next
                // emission.
                if (binding?.recallImageView?.isLaidOut == false || onbStateModel.isOnboardingVisible)
                    return@let
                binding?.recallModel = model

                if (model.animateVisibility) {
                    // With animation requested but no animation model, the button is hidden at
                    // once instead.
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
}
// </editor-fold>
