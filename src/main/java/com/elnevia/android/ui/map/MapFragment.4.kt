package com.elnevia.android.ui.map

import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import com.elnevia.android.databinding.FragmentMapBinding
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isApproximateLocationEnabled
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.MainViewModel
import com.elnevia.android.ui.map.data.MapTypeAttributes
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.viewmodel.MapViewModel
import com.elnevia.android.utils.scheduler.GridAnimatorScheduler
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.fenrera.resources.base.BaseFragment
import com.fenrera.resources.utils.livedata.observeNonNull
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit

class MapFragment : BaseFragment(), OnMapButtonsClickListeners, MapReadyCallback,
    ApplicationProvider, MainController.Map {

    private lateinit var mainViewModel: MainViewModel
    private lateinit var mapViewModel: MapViewModel

    /**
     * Nullable so observers and delayed tasks can check whether the view still exists. Every
     * access uses a safe call, so updates that arrive with no view bound do nothing.
     */
    private var binding: FragmentMapBinding? = null

    /**
     * It must be set before the onboarding-dismissed event fires, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var locationStatus: LocationStatus


    private fun observeUnderlineAnimationFinishedLiveData() {
        // Unlike the plain observe calls, observeNonNull skips null emissions.
        mainViewModel.underlineAnimationFinishedLiveData.observeNonNull(viewLifecycleOwner) {
            mapViewModel.onUnderlineAnimationFinished()
        }
    }

    private fun observeMapOrientCameraLiveData() {
        mainViewModel.mapOrientCameraLiveData.observe(viewLifecycleOwner) {
            mapViewModel.orientCamera()
        }
    }

    private fun observeCurrentLocationVisibilityLiveData() {
        mainViewModel.currentLocationVisibilityLiveData.observe(viewLifecycleOwner) {
            binding?.currentLocationImageView?.visibility = it
        }
    }

    private fun observeMapTypeVisibilityLiveData() {
        mainViewModel.mapTypeVisibilityLiveData.observe(viewLifecycleOwner) {
            binding?.mapTypeImageView?.visibility = it
        }
    }

    private fun observeMapOnOnboardingDismissedLiveData() {
        mainViewModel.mapOnOnboardingDismissedLiveData.observe(viewLifecycleOwner) {
            // The grid animation is stopped before the dismissal is forwarded.
            stopOnbGridAnimation()
            mapViewModel.onOnboardingDismissed(it, locationStatus.isApproximateLocationEnabled())
        }
    }

    private fun observeMoveToLocationAndZoomLiveData() {
        mainViewModel.onMoveToLocationAndZoomLiveData.observe(viewLifecycleOwner) {
            mapViewModel.onMoveToLocationAndZoom(it)
        }
    }

    private fun observeDeeplinkLocationBannerLiveData() {
        // A null cell, a missing binding or a visible fragment all take the dismiss path.
        mapViewModel.deeplinkLocationBannerLiveData.observe(viewLifecycleOwner) { gridScreenCell ->
            binding?.let { binding ->
                if (gridScreenCell != null && !isVisible) {
                    // place the banner at the cell's vertical position
                    with(binding.layoutDeeplinkLocationBanner.root) locationContainer@{
                        // Top padding is the cell's v4.y truncated to whole pixels, e.g. 312.7
                        // gives 312.
                        setPadding(
                            0,
                            gridScreenCell.v4.y.toInt(),
                            0,
                            0
                        )
                    }

                    binding.layoutDeeplinkLocationBanner.root.visibility = View.VISIBLE
                    binding.layoutDeeplinkLocationBanner.icClose.setOnClickListener {
                        dismissDeeplinkLocationBanner()
                        // The banner is hidden locally first, then the view model is told.
                        mapViewModel.handleDismissedDeeplinkLocationBanner()
                    }
                } else {
                    dismissDeeplinkLocationBanner()
                }
            } ?: dismissDeeplinkLocationBanner()
        }
    }

    private fun observeOnbGridAnimationLiveData() {
        //observing the live data containing the cells to animate
        mapViewModel.onbGridAnimationLiveData.observeNonNull(viewLifecycleOwner) { gridScreenCells ->
            binding?.gridAnimationLayout?.let { gridAnimationLayout -> //check if gridAnimationLayout is available.
                gridAnimationLayout.doOnLayout {//runs once the view is laid out, so each cell comes with correct coordinates
                    // Cells from any earlier animation are hidden before the new set is placed.
                    stopOnbGridAnimation()
                    //hiding each cell animation if it was previously on screen

                    for (gridScreenCell in gridScreenCells){ //loop to populate each cell with its coordinates
                        binding?.gridAnimationLayout?.setGridScreenCell(gridScreenCells.indexOf(gridScreenCell), gridScreenCell)
                    }

                    // Starts 600 ms later on Main within lifecycleScope. Binding is re-read when
                    // the task runs, so a missing view makes it a no-op.
                    GridAnimatorScheduler.scheduleTask(lifecycleScope, Dispatchers.Main,
                        task = { binding?.gridAnimationLayout?.startGridAnimation() },
                        delay = 600L,
                        timeUnit = TimeUnit.MILLISECONDS
                    )
                }
            }
        }
    }

    private fun observeHideOnbGridAnimationLiveData() {
        mapViewModel.onStopOnbGridAnimationLiveData.observeNonNull(viewLifecycleOwner) {
            stopOnbGridAnimation()
        }
    }

    private fun observeOnbCheckGridAnimationLiveData() {
        mainViewModel.onCheckOnbGridAnimationLiveData.observe(viewLifecycleOwner) {
            mapViewModel.checkOnboardingExactTap()
        }
    }

    private fun observeRecallImageViewVisibilityLiveData() {
        mainViewModel.recallImageViewVisibilityLiveData.observe(viewLifecycleOwner) {
            binding?.recallImageView?.visibility = it
        }
    }

    /**
     * Returns null when no binding is held. The fragment's root view is cast to ViewGroup.
     */
    fun getMapTypeAttributes(): MapTypeAttributes? {
        return binding?.mapTypeImageView?.let { mapTypeImageView ->
            MapTypeAttributes(mapTypeImageView, view as ViewGroup)
        }
    }

}
