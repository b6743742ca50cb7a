package com.elnevia.android.ui.map

import android.graphics.Outline
import android.graphics.PointF
import android.graphics.Rect
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.elnevia.android.databinding.FragmentMapNewBinding
import com.elnevia.android.locationhandler.LocationHandler
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isPreciseLocation
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.viewmodel.MapViewModelNew
import com.elnevia.android.utils.ViewLocationComputer
import com.elnevia.android.utils.extensions.setOutline
import com.elnevia.android.utils.scheduler.GridAnimatorScheduler
import com.elnevia.android.utils.ui.AnimationsUtils
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.elnevia.mapconnector.wrappers.MapFragmentWrapper
import com.fenrera.resources.base.BaseFragment
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MapFragmentNew : BaseFragment(), ApplicationProvider,
    MapReadyCallback, OnMapButtonsClickListeners, MainController.MapNew {

    var binding: FragmentMapNewBinding? = null
    private var mapFragment: MapFragmentWrapper? = null

    lateinit var mapViewModel: MapViewModelNew

    private var locationHandler: LocationHandler? = null

    @Inject
    lateinit var animationsUtils: AnimationsUtils


    private lateinit var locationStatus: LocationStatus


    private fun logMyLocationClicked() = doWhenLastKnownLocationIsAvailable { location ->
        location?.let {
            val accuracy = it.accuracy.roundToInt()
            mapViewModel.logMyLocationClickEvent(accuracy, locationStatus.isPreciseLocation())
        }
    }


    private fun setGoogleLogoAndMapTypePadding(bottomPadding: Int) {
        // Padding is applied only while the fragment has a view.
        if (view != null) {
            mapFragment?.apply {
                setPadding(0, 0, 0, bottomPadding)
            }
            binding?.mapTypeImageView?.setPadding(0, 0, 0, bottomPadding)

            mapViewModel.onMapPaddingChanged(bottomPadding)
        }
    }

    fun computeRecallViewLocation(): PointF? {
        val view = this.binding?.recallImageView ?: return null

        val location: Rect = ViewLocationComputer.computeRelativeViewLocation(view, this.view as ViewGroup)
        return PointF(location.exactCenterX(), location.exactCenterY())
    }

    /**
     * Applies a shared outline provider to the map buttons.
     */
    private fun setupMapButtonsOutline() = binding?.apply {
        val outlineProvider = object : ViewOutlineProvider() {
            // The oval is sized from each view's own bounds, which lets the three buttons share
            // one provider.
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        mapTypeImageView.setOutline(outlineProvider)
        currentLocationImageView.setOutline(outlineProvider)
        recallImageView.setOutline(outlineProvider)
    }

    private fun showSwitchToSatellitePromptView() {
        binding?.apply {
            animationsUtils.toggleView(
                promptView,
                parentPromptView,
                View.VISIBLE
            )

            lifecycleScope.launch {
                // The prompt hides itself after 5 seconds. The coroutine belongs to
                // lifecycleScope, so it ends with the fragment's lifecycle.
                delay(5000)
                //hide soon
                hideSwitchToSatellitePromptView()
            }
        }
    }

    private fun hideSwitchToSatellitePromptView() = binding?.apply {
        // Hiding only when visible keeps a second call, such as the timed one after a manual hide,
        // from running the animation again.
        if (promptView.isVisible) {
            animationsUtils.toggleView(
                promptView,
                parentPromptView,
                View.INVISIBLE
            )
        }
    }

    fun stopOnbGridAnimation() {
        GridAnimatorScheduler.cancelTask()
        binding?.gridAnimationLayout?.cancelAnimation()
    }

    private fun enableView(view: View, enable: Boolean) {
        view.apply {
            isClickable = enable
            isEnabled = enable
        }
    }

    private fun doWhenLastKnownLocationIsAvailable(callback: (Location?) -> Unit) =
        lifecycleScope.launch {
            val location =
                locationHandler?.getLastKnownLocationSuspended() ?: getLastKnownLocationDelayed(3)
            callback(location)
        }

    /**
     * Retries once per second while no location is known. With retry = 3 this waits at most about
     * 3 seconds, then gives null; a value of 0 or less returns null at once without waiting.
     */
    private suspend fun getLastKnownLocationDelayed(retry: Int): Location? {
        return if (retry <= 0) {
            null
        } else {
            delay(1000)
            locationHandler?.getLastKnownLocationSuspended() ?: getLastKnownLocationDelayed(retry - 1)
        }
    }


    private fun dismissDeeplinkLocationBanner() {
        binding?.layoutDeeplinkLocationBanner?.root?.apply {
            visibility = View.GONE
        }
    }

    override fun onHamburgerMenuClick() {
        // no-op
    }

    companion object
}
