package com.elnevia.android.ui.map

import android.content.Context
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.lifecycleScope
import com.elnevia.android.R
import com.elnevia.android.databinding.FragmentMapBinding
import com.elnevia.android.systemconfig.data.LocationStatus
import com.elnevia.android.systemconfig.data.isApproximateLocation
import com.elnevia.android.systemconfig.data.isApproximateLocationEnabled
import com.elnevia.android.systemconfig.data.isLocationEnabled
import com.elnevia.android.systemconfig.data.isLocationPermissionDenied
import com.elnevia.android.systemconfig.data.isPreciseLocationEnabled
import com.elnevia.android.ui.main.MainController
import com.elnevia.android.ui.main.MainViewModel
import com.elnevia.android.ui.map.listeners.OnMapButtonsClickListeners
import com.elnevia.android.ui.map.viewmodel.MapViewModel
import com.elnevia.android.ui.search.adapter.LocationFormatter
import com.elnevia.android.utils.extensions.slideOutEnd
import com.elnevia.android.utils.ui.AnimationsUtils
import com.elnevia.corecomponent.ApplicationProvider
import com.elnevia.mapconnector.callbacks.MapReadyCallback
import com.elnevia.mapconnector.model.LatLngLocation
import com.fenrera.resources.base.BaseFragment
import com.fenrera.resources.utils.livedata.observeNonNull
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MapFragment : BaseFragment(), ApplicationProvider,
                    MapReadyCallback,
                    OnMapButtonsClickListeners, MainController.Map {

    @Inject
    lateinit var animationsUtils: AnimationsUtils

    private lateinit var mainViewModel: MainViewModel
    lateinit var mapViewModel: MapViewModel

    var binding: FragmentMapBinding? = null
    private var hideAccuracyViewJob: Job? = null
    private lateinit var locationStatus: LocationStatus

    /**
     * Pass user current location to [MapViewModel] and [MainViewModel]
     */
    private fun setCurrentUserLocation(location: LatLngLocation, accuracy: Int) {
        mapViewModel.setUserCurrentLocation(location, accuracy)
        mainViewModel.setCurrentUserLocation(location)
    }

    /**
     * requireActivity throws if the fragment is not attached.
     */
    override fun provideApp(): Context = requireActivity().applicationContext

    override fun onMapTypeChangeClick() {
        mapViewModel.onMapTypeChangeClick()
        mainViewModel.handleOnMapSwitchedToSatelliteOnboarding()
        dismissDeeplinkLocationBanner()
    }

    override fun onPromptSatelliteClick() {
        // Reuses the map-type switch, then records that the prompt was used.
        onMapTypeChangeClick()
        mainViewModel.onSwitchToSatellitePromptClick()
    }

    override fun onMyLocationClick() {
        hideSwitchToSatellitePromptView()
        logMyLocationClicked()

        // Only precise location recenters the map. Otherwise accuracy is checked and the missing
        // location is handled.
        if (isPreciseLocationEnabled(locationStatus)) {
            mapViewModel.goToMyLocation()
        } else {
            mapViewModel.checkGpsAccuracy()
            handleGeoLocateWhenLocationUnavailable()
        }
    }

    private fun handleGeoLocateWhenLocationUnavailable() {
        // The branch below reads locationStatus, so it is updated first.
        updateLocationStatus()
        // With only approximate access, permission is asked for again unless precise access was
        // permanently denied. Every other state is left to the view model.
        if (isApproximateLocationEnabled(locationStatus) &&
            !prefsManager.isPreciseLocationPermissionPermanentlyDenied()
        ) {
            askForLocationPermission()
        } else {
            mainViewModel.handleGeoLocateWhenLocationUnavailable(locationStatus)
        }
    }

    private fun checkGPSAccuracy() {
        doWhenLastKnownLocationIsAvailable { location ->
            if (location != null) {
                // Skips the update while detached, since getString in setGpsAccuracyText needs an
                // attached context.
                context?.let {
                    mainViewModel.handleGpsAccuracy(
                        accuracy = location.accuracy,
                        isApproximateLocation = isApproximateLocation(locationStatus)
                    )
                    setGpsAccuracyText(location.accuracy.toDouble())
                }
            }
        }
    }

    private fun setGpsAccuracyText(accuracy: Double) {
        val accuracyString = LocationFormatter.getAccuracyString(accuracy)
        // A disabled location or a denied permission shows the turned-off message. Only otherwise
        // is the formatted accuracy shown.
        binding?.gpsAccuracyView?.gpsAccuracyTextView?.text = if (locationStatus.isLocationEnabled)
            if (isLocationPermissionDenied(locationStatus))
                getString(R.string.map_my_location_turned_off_my_location_button)
            else
                getString(R.string.map_my_location_gps_accuracy_message, accuracyString)
        else
            getString(R.string.map_my_location_turned_off_my_location_button)

        // The approximate notice needs location to be enabled as well as approximate.
        binding?.gpsAccuracyView?.approximateLocationView?.visibility =
            if (locationStatus.isLocationEnabled && isApproximateLocation(locationStatus)) VISIBLE
            else GONE
    }

    private fun showGpsAccuracyPrompt() {
        val binding = binding ?: return

        val gpsAccuracyView = binding.gpsAccuracyView.root

        // A new timer starts only when the prompt is not already shown, so repeated triggers never
        // stack hide timers.
        if (gpsAccuracyView.visibility != VISIBLE) {
            animationsUtils.toggleView(gpsAccuracyView, binding.parentGpsAccuracyView, VISIBLE)

            // The prompt hides itself after 5000 ms. The job is kept so that hideGpsAccuracyPrompt
            // can cancel the timer. It runs in lifecycleScope, so it stops when the fragment is
            // destroyed.
            hideAccuracyViewJob = lifecycleScope.launch {
                delay(5000)
                hideGpsAccuracyPrompt()
            }
        }
    }

    private fun hideGpsAccuracyPrompt() =
        binding?.gpsAccuracyView?.root?.let {
            if (it.visibility == VISIBLE) {
                // Cancels any pending auto-hide so it does not fire after a manual hide.
                hideAccuracyViewJob?.cancel()
                it.slideOutEnd()
            }
        }

    private fun observeGpsAccuracyLiveData() {
        mapViewModel.checkGpsAccuracyLiveData.observeNonNull(viewLifecycleOwner) {
            if (isLocationEnabled(locationStatus)) {
                checkGPSAccuracy()
                showGpsAccuracyPrompt()
            } else {
                // No fix is read in this branch, so 0.0 is passed as the accuracy.
                setGpsAccuracyText(0.0)
                showGpsAccuracyPrompt()
                binding?.gpsAccuracyBadge?.let { gpsAccuracyBadge ->
                    gpsAccuracyBadge.setImageResource(R.drawable.ic_bad_gps)
                    context?.let {
                        animationsUtils.showWithShake(it, gpsAccuracyBadge)
                    }
                }
            }
        }
    }

    private fun observeGpsAccuracyBadgeLiveData() {
        mainViewModel.gpsAccuracyBadgeLiveData.observeNonNull(viewLifecycleOwner) { model ->
            binding ?: return@observeNonNull
            // Poor accuracy and approximate location both get the bad-GPS icon.
            if (model.isPoorAccuracy || model.isApproximateLocation) {
                binding!!.gpsAccuracyBadge.setImageResource(R.drawable.ic_bad_gps)
            } else {
                binding!!.gpsAccuracyBadge.setImageResource(R.drawable.ic_poor_gps)
            }
            context?.let {
                animationsUtils.showWithShake(it, binding!!.gpsAccuracyBadge)
            }
            // The accuracy banner appears only when the binding's status reports location as
            // enabled.
            binding?.locationStatus?.apply {
                if (isLocationEnabled(this)) {
                    mainViewModel.showAccuracyBanner()
                }
            }
        }
    }

    private fun observeGpsAccuracyBadgeDismissLiveData() {
        mainViewModel.gpsAccuracyBadgeDismissLiveData.observeNonNull(viewLifecycleOwner) {
            binding?.gpsAccuracyBadge?.visibility = GONE
        }
    }

    private fun observeOnUserRefreshedLiveData() {
        mainViewModel.onUserRefreshedLiveData.observeNonNull(viewLifecycleOwner) {
            mapViewModel.onUserRefreshed()
        }
    }
}
