package com.elnevia.android.ui.map

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.elnevia.android.R
import com.elnevia.android.databinding.FragmentMapNewBinding
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isApproximateLocation
import com.elnevia.android.systemconfig.data.isApproximateLocationEnabled
import com.elnevia.android.systemconfig.data.isLocationEnabled
import com.elnevia.android.systemconfig.data.isLocationPermissionDenied
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.refactor.MainViewModelNew
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.viewmodel.MapViewModelNew
import com.elnevia.android.ui.search.adapter.LocationFormatter
import com.elnevia.android.utils.extensions.slideOutEnd
import com.elnevia.android.utils.ui.AnimationsUtils
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.elnevia.mapconnector.model.LatLngLocation
import com.fenrera.resources.base.BaseFragment
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Map screen fragment.
 */
class MapFragmentNew : BaseFragment(), ApplicationProvider, MapReadyCallback,
    OnMapButtonsClickListeners, MainController.MapNew {

    @Inject
    lateinit var animationsUtils: AnimationsUtils

    /**
     * Null outside the view's lifetime. Every use goes through safe calls, so late callbacks do
     * nothing.
     */
    var binding: FragmentMapNewBinding? = null

    private var hideAccuracyViewJob: Job? = null

    private lateinit var mainViewModel: MainViewModelNew

    lateinit var mapViewModel: MapViewModelNew

    /**
     * Read by several observers and by setGpsAccuracyText. Reading it before updateLocationStatus
     * has assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var locationStatus: LocationStatus

    private fun handleGeoLocateWhenLocationUnavailable() {
        // Refresh the status first, since the branch below depends on the current permission and
        // location settings.
        updateLocationStatus()
        // Only ask again while approximate location is granted and precise permission has not been
        // permanently denied. Otherwise the view model decides how to respond.
        if (isApproximateLocationEnabled(locationStatus) && !prefsManager.isPreciseLocationPermissionPermanentlyDenied()) {
            askForLocationPermission()
        } else {
            mainViewModel.handleGeoLocateWhenLocationUnavailable(locationStatus)
        }
    }

    /**
     * Checks the current GPS accuracy through the view model and updates the accuracy text
     *  */
    private fun checkGPSAccuracy() {
        // Accuracy is only handled when a last known location exists and the fragment still has a
        // context.
        doWhenLastKnownLocationIsAvailable { lastKnownLocation ->
            lastKnownLocation?.let { location ->
                context?.let {
                    mainViewModel.handleGpsAccuracy(location.accuracy, locationStatus.isApproximateLocation)
                    setGpsAccuracyText(location.accuracy.toDouble())
                }
            }
        }
    }

    /**
     * Based on the accuracy value, this method sets up the accuracy text and the approximate location view
     * @param accuracy represents the accuracy of the current location in meters
     */
    private fun setGpsAccuracyText(accuracy: Double) {
        val accuracyString = LocationFormatter.getAccuracyString(accuracy)
        binding?.gpsAccuracyView?.gpsAccuracyTextView?.text =
            if (locationStatus.isLocationEnabled && !locationStatus.isLocationPermissionDenied()) {
                getString(
                    R.string.map_my_location_gps_accuracy_message,
                    accuracyString
                )
            } else {
                getString(R.string.map_my_location_turned_off_my_location_button)
            }
        val approximateLocationVisibility =
            if (locationStatus.isLocationEnabled && locationStatus.isApproximateLocation) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding?.gpsAccuracyView?.approximateLocationView?.visibility = approximateLocationVisibility
    }

    /**
     * Shows the GPS accuracy prompt if it is not visible and hides it again after five seconds
     */
    private fun showGpsAccuracyPrompt() {
        binding?.let { viewBinding ->
            if (!viewBinding.gpsAccuracyView.root.isVisible) {
                animationsUtils.toggleView(viewBinding.gpsAccuracyView.root, viewBinding.parentGpsAccuracyView, View.VISIBLE)
                // The job is kept so hideGpsAccuracyPrompt can cancel it. It is only started when
                // the prompt was hidden, so showing it again while visible does not restart the
                // five-second timer.
                hideAccuracyViewJob = lifecycleScope.launch {
                    delay(5000)
                    hideGpsAccuracyPrompt()
                }
            }
        }
    }

    /**
     * Hides the GPS accuracy prompt if it is visible and cancels the pending hide job
     */
    private fun hideGpsAccuracyPrompt() =
        binding?.gpsAccuracyView?.root?.let {
            if (it.isVisible) {
                // When the prompt is hidden by other means, this stops the pending delayed hide
                // from firing later on a prompt that may have been shown again.
                hideAccuracyViewJob?.cancel()
                it.slideOutEnd()
            }
        }

    private fun observeGpsAccuracyLiveData() {
        mapViewModel.checkGpsAccuracyLiveData.observe(viewLifecycleOwner, {
            it?.let {
                if (locationStatus.isLocationEnabled()) {
                    checkGPSAccuracy()
                    showGpsAccuracyPrompt()
                } else {
                    // With location off, the text falls to the turned-off message, so the 0.0
                    // accuracy only feeds a formatted string that is never shown.
                    setGpsAccuracyText(0.0)
                    showGpsAccuracyPrompt()
                    binding?.gpsAccuracyBadge?.let { gpsAccuracyBadge ->
                        gpsAccuracyBadge.setImageResource(R.drawable.ic_bad_gps)
                        context?.let { context ->
                            animationsUtils.showWithShake(context, gpsAccuracyBadge)
                        }
                    }
                }
            }
        })
    }

    private fun observeGpsAccuracyBadgeLiveData() {
        mainViewModel.gpsAccuracyBadgeLiveData.observe(viewLifecycleOwner, { model ->
            model?.let {
                binding?.let { viewBinding ->
                    if (it.isPoorAccuracy || it.isApproximateLocation) {
                        viewBinding.gpsAccuracyBadge.setImageResource(R.drawable.ic_bad_gps)
                    } else {
                        viewBinding.gpsAccuracyBadge.setImageResource(R.drawable.ic_poor_gps)
                    }
                    context?.let {
                        animationsUtils.showWithShake(it, viewBinding.gpsAccuracyBadge)
                    }
                    // This checks the status bound to the layout, not the fragment's
                    // locationStatus field.
                    if (viewBinding.locationStatus?.isLocationEnabled() == true){
                        mainViewModel.showAccuracyBanner()
                    }
                }
            }
        })
    }

    private fun observeGpsAccuracyBadgeDismissLiveData() {
        mainViewModel.gpsAccuracyBadgeDismissLiveData.observe(viewLifecycleOwner, { dismiss ->
            dismiss?.let {
                // Any non-null dismiss value hides the badge.
                binding?.gpsAccuracyBadge?.visibility = View.GONE
            }
        })
    }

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
        mapViewModel.onSelectDeepLinkLocation(location, address, isFromContentScreen)
    }

}
