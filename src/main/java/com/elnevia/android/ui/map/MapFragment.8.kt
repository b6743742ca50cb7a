package com.elnevia.android.ui.map

import android.graphics.Outline
import android.graphics.PointF
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.lifecycle.lifecycleScope
import com.elnevia.android.databinding.FragmentMapBinding
import com.elnevia.android.locationhandler.LocationHandler
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isPreciseLocation
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.viewmodel.MapViewModel
import com.elnevia.android.utils.ViewLocationComputer
import com.elnevia.android.utils.extensions.setOutline
import com.elnevia.android.utils.scheduler.GridAnimatorScheduler
import com.elnevia.android.utils.ui.AnimationsUtils
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.wrappers.MapFragmentWrapper
import com.fenrera.resources.base.BaseFragment
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MapFragment : BaseFragment(), ApplicationProvider,
    MapReadyCallback,
    OnMapButtonsClickListeners,
    MainController.Map {

    /* BEGIN Injectables */
    /**
     * Injects instance of [AnimationsUtils] for us to animate the map buttons etc
     * in the view
     */
    @Inject
    lateinit var animationsUtils: AnimationsUtils

    /* END Injectables */
    lateinit var mapViewModel: MapViewModel

    private lateinit var locationStatus: LocationStatus

    /**
     * [FragmentMapBinding] instance of the fragment view
     */
    var binding: FragmentMapBinding? = null


    /**
     * Instance of [MapFragmentWrapper] as the main wrapper class around the map.
     */
    private var mapFragment: MapFragmentWrapper? = null

    /**
     * Provides the last known location
     */
    private var locationHandler: LocationHandler? = null


    override fun onReturnToSelectedClick() {
        mapViewModel.onRecallButtonClicked()
    }

    override fun goToMyLocationFromDeepLink(deeplinkEventKey: String, url: String?) {
        mapViewModel.onGoToMyLocationFromDeepLink(deeplinkEventKey, url)
    }

    override fun selectDeepLinkLocation(
        location: LatLngLocation,
        language: String,
        address: String,
        isFromContentScreen: Boolean
    ) {
        // The language argument is not passed on.
        mapViewModel.onSelectDeepLinkLocation(location, address, isFromContentScreen)
    }

    private fun logMyLocationClicked(): Job =
        doWhenLastKnownLocationIsAvailable {
            // Null means the retries ran out, and then no event is logged.
            if (it != null) {
                // locationStatus is lateinit and must be set before this callback runs, or the
                // access throws.
                mapViewModel.logMyLocationClickEvent(
                    it.accuracy.roundToInt(),
                    locationStatus.isPreciseLocation()
                )
            }
        }

    /**
     * Sets the bottom padding for the Google logo and map type selection.
     */
    private fun setGoogleLogoAndMapTypePadding(bottomPadding: Int) {
        // Without a view the padding is skipped and the change is not reported.
        if (view == null) return

        // Map and map-type button get the same bottom padding so they stay aligned.
        mapFragment?.setPadding(0, 0, 0, bottomPadding)
        binding?.mapTypeImageView?.setPadding(
            0,
            0,
            0,
            bottomPadding
        )
        // Report new map padding to the viewModel
        mapViewModel.onMapPaddingChanged(bottomPadding)
    }

    /**
     * Computes the recall view location relative to the fragment and returns it as a [PointF].
     * Returns null if not ready.
     * @return if not null then [PointF.x] is the center view X coord and [PointF.y]
     * is the center view Y coord
     */
    internal fun computeRecallViewLocation(): PointF? {
        return binding?.recallImageView?.let {
            // The cast requires the fragment's root view to be a ViewGroup.
            val rect =
                ViewLocationComputer.computeRelativeViewLocation(it, view as ViewGroup)
            // Float centre of the rect, e.g. left 100 and right 151 give x = 125.5.
            PointF(rect.exactCenterX(), rect.exactCenterY())
        }
    }

    /**
     * Set the map buttons background with a rounded outline provider.
     */
    private fun setupMapButtonsOutline() =
        binding?.also { fragmentBinding ->
            object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // Reads each view's own size, so one provider serves all three buttons; a 48
                    // by 48 view gets a circle.
                    outline.setOval(0, 0, view.width, view.height)
                }
            }.also { outlineProvider ->
                fragmentBinding.mapTypeImageView.setOutline(outlineProvider)
                fragmentBinding.currentLocationImageView.setOutline(outlineProvider)
                fragmentBinding.recallImageView.setOutline(outlineProvider)
            }
        }

    /**
     * Shows the "switch to satellite" prompt view.
     * The prompt will auto-dismiss after 5 seconds.
     */
    private fun showSwitchToSatellitePromptView() {
        binding?.also { fragmentBinding ->
            animationsUtils.toggleView(
                fragmentBinding.promptView,
                fragmentBinding.parentPromptView,
                View.VISIBLE
            )

            lifecycleScope.launch {
                // The timer runs in lifecycleScope, so it is cancelled with the fragment's
                // lifecycle; the hide call tolerates a null binding.
                delay(5000)
                hideSwitchToSatellitePromptView()
            }
        }
    }

    private fun hideSwitchToSatellitePromptView() =
        binding?.also { fragmentBinding ->
            if (fragmentBinding.promptView.visibility == View.VISIBLE) {
                animationsUtils.toggleView(
                    fragmentBinding.promptView,
                    fragmentBinding.parentPromptView,
                    View.INVISIBLE
                )
            }
        }

    /**
     * Stop the onboarding grid animation on the map
     */
    internal fun stopOnbGridAnimation() {
        // Cancels the scheduled task as well as the running animation, so it cannot restart.
        GridAnimatorScheduler.cancelTask()
        binding?.gridAnimationLayout?.cancelAnimation()
    }

    /**
     * Utility function to enable or disable the clicking on a view.
     */
    private fun enableView(view: View, enable: Boolean) {
        view.also {
            it.isClickable = enable
            it.isEnabled = enable
        }
    }

    /**
     * Run the callback as soon as we have location available or the retries ran out.
     */
    private fun doWhenLastKnownLocationIsAvailable(callback: (Location?) -> Unit) =
        lifecycleScope.launch {
            // Tries the handler once, then falls back to three more attempts one second apart, so
            // the callback can run up to about three seconds later and may receive null.
            callback(
                locationHandler?.getLastKnownLocationSuspended()
                    ?: getLastKnownLocationDelayed(3)
            )
        }

    /**
     * Retries fetching the last known location up to [tries] times, one second apart.
     */
    private tailrec suspend fun getLastKnownLocationDelayed(tries: Int): Location? =
        if (tries <= 0) {
            // Zero or negative tries return null at once, without waiting.
            null
        } else {
            delay(1000)
            // A null handler or a null location counts as a failed try; tailrec turns this
            // self-call into a loop.
            locationHandler?.getLastKnownLocationSuspended() ?: getLastKnownLocationDelayed(tries - 1)
        }

    private fun dismissDeeplinkLocationBanner() {
        binding?.layoutDeeplinkLocationBanner?.root?.visibility = View.GONE
    }

    companion object

}
