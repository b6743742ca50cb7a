package com.elnevia.android.ui.map

import android.view.View
import com.elnevia.android.databinding.FragmentMapNewBinding
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isApproximateLocationEnabled
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.refactor.MainViewModelNew
import com.elnevia.android.ui.main.uimodels.PromptHideModel
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.viewmodel.MapViewModelNew
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.fenrera.resources.base.BaseFragment

class MapFragmentNew : BaseFragment(),
    ApplicationProvider,
    MapReadyCallback,
    OnMapButtonsClickListeners,
    MainController.MapNew
{

    private lateinit var mainViewModel: MainViewModelNew
    lateinit var mapViewModel: MapViewModelNew

    private lateinit var locationStatus: LocationStatus
    var binding: FragmentMapNewBinding? = null

    private fun observeDrawCalloutLiveData() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // must be registered again for each new view.
        mapViewModel.drawCalloutLiveData.observe(viewLifecycleOwner) { calloutInfo ->
            mainViewModel.handleCalloutLine(calloutInfo)
        }
    }

    private fun observeHidePromptViewsLiveData() {
        mapViewModel.hidePromptViewsLiveData.observe(viewLifecycleOwner) { promptHideModel ->
            promptHideModel?.let { hidePromptViews(it) }
        }

        // Both view models drive the same prompts, and null emissions from either are ignored.
        mainViewModel.hidePromptViewsLiveData.observe(viewLifecycleOwner) { promptHideModel ->
            promptHideModel?.let { hidePromptViews(it) }
        }
    }

    private fun hidePromptViews(hideModel: PromptHideModel) {
        // The two flags are independent: one model can hide both prompts, and a false flag leaves
        // that prompt as it is.
        if (hideModel.isSatellitePromptHidden) {
            hideSwitchToSatellitePromptView()
        }
        if (hideModel.isGpsAccuracyPromptHidden) {
            hideGpsAccuracyPrompt()
        }
    }
    private fun observeTriggerCalloutLiveData() {
        // Only non-null matters here; the emitted value itself is not passed on.
        mainViewModel.triggerCalloutLiveData.observe(viewLifecycleOwner) { trigger ->
            trigger?.let { mapViewModel.handleCalloutLine() }
        }
    }

    private fun observeUnderlineAnimationFinishedLiveData() {
        mainViewModel.underlineAnimationFinishedLiveData.observe(viewLifecycleOwner) { animationFinished ->
            animationFinished?.let { mapViewModel.onUnderlineAnimationFinished() }
        }
    }

    private fun observeMapOrientCameraLiveData() {
        // The emitted value is ignored; every emission reorients the camera.
        mainViewModel.mapOrientCameraLiveData.observe(viewLifecycleOwner) {
            mapViewModel.orientCamera()
        }
    }

    private fun observeCurrentLocationVisibilityLiveData() {
        mainViewModel.currentLocationVisibilityLiveData.observe(viewLifecycleOwner) { visibility ->
            binding?.currentLocationImageView?.visibility = visibility
        }
    }

    private fun observeMapTypeVisibilityLiveData() {
        mainViewModel.mapTypeVisibilityLiveData.observe(viewLifecycleOwner) { visibility ->
            binding?.mapTypeImageView?.visibility = visibility
        }
    }

    private fun observeMapOnOnboardingDismissedLiveData() {
        mainViewModel.mapOnOnboardingDismissedLiveData.observe(viewLifecycleOwner) { show ->
            stopOnbGridAnimation()
            // locationStatus is lateinit, so it must be assigned before this fires, or Kotlin
            // throws UninitializedPropertyAccessException.
            mapViewModel.onOnboardingDismissed(show, locationStatus.isApproximateLocationEnabled)
        }
    }

    private fun observeMoveToLocationAndZoomLiveData() {
        mainViewModel.onMoveToLocationAndZoomLiveData.observe(viewLifecycleOwner) {
            mapViewModel.onMoveToLocationAndZoom(it)
        }
    }

    /**
     * Shows the deeplink location banner below the given cell, or dismisses it
     * when there is no cell or no binding.
     */
    private fun observeDeeplinkLocationBannerLiveData() {
        mapViewModel.deeplinkLocationBannerLiveData.observe(viewLifecycleOwner) { centreCell ->
            binding?.let { binding ->
                val fragment = this
                binding.layoutDeeplinkLocationBanner.apply {
                    if (centreCell != null && !fragment.isVisible) {
                        // Top padding is the cell's v4 y, truncated toward zero, so 412.7 becomes
                        // 412.
                        root.setPadding(0, centreCell.v4.y.toInt(), 0, 0)
                        root.visibility = View.VISIBLE
                        icClose.setOnClickListener {
                            // Closing hides the banner here and also reports the dismissal to
                            // mapViewModel.
                            fragment.dismissDeeplinkLocationBanner()
                            mapViewModel.handleDismissedDeeplinkLocationBanner()
                        }
                    } else {
                        fragment.dismissDeeplinkLocationBanner()
                    }
                }
            } ?: dismissDeeplinkLocationBanner()
        }
    }

}
