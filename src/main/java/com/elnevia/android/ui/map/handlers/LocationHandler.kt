/*
 * Tracks the device location through a location client wrapper and makes it available to map code.
 * The constructor obtains the wrapper and registers a listener, so each update it delivers
 * refreshes the stored coordinates and then fires locationChangedCallback. Callers start and stop
 * updates, request the fine location permission, and call onDestroy to disconnect and clear
 * per-instance state.
 */
package com.elnevia.android.ui.map.handlers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import com.elnevia.android.utils.AnalyticsHelper
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.wrappers.LocationClientWrapper
import com.elnevia.mapfactory.LocationClientWrapperProvider
import com.elnevia.sdkwrapper.model.LatLng
import java.lang.ref.WeakReference

class LocationHandler(context: Context) {
    /**
     * Held weakly; if the context is already gone at construction, no wrapper is created and every
     * wrapper call below does nothing.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    private var locationClientWrapper: LocationClientWrapper? = null
    var locationChangedCallback: ((location: Location) -> Unit)? = null

    companion object {
        /**
         * Shared by all instances and not cleared by onDestroy.
         */
        var userLocation: Location? = null
        const val PERMISSION_REQUEST_LOCATION = 200
    }

    var userLocationLatLng: LatLngLocation? = null
        private set

    init {
        contextRef.get()?.let { ctx ->
            locationClientWrapper = LocationClientWrapperProvider().getLocationClientWrapper(ctx)
            locationClientWrapper?.setLocationListener { location ->
                updateUsersCurrentLocation(location)
            }
        }
    }

    fun startLocationUpdates() {
        locationClientWrapper?.startLocationUpdates()
    }

    fun stopLocationUpdates() {
        locationClientWrapper?.stopLocationUpdates()
    }

    fun requestPermissionIfNeeded() {
        val context = contextRef.get() ?: return
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // With a non-Activity context nothing is requested, because requestPermissions needs
            // an Activity to deliver the result.
            if (context is Activity) {
                askLocationPermission(context)
            }
        }
    }

    private fun askLocationPermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity, arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ), PERMISSION_REQUEST_LOCATION
        )
    }

    fun getLastKnownLocation(callback: ((Location?) -> Unit)?) {
        locationClientWrapper?.getLastKnownLocation(callback)
    }

    /**
     * Prefers the wrapper's last known fix; when that is null, falls back to the coordinates from
     * the latest listener update, which may also be null.
     */
    fun fetchLocation(callback: ((LatLngLocation?) -> Unit)) {
        getLastKnownLocation {
            if (it == null) {
                callback(userLocationLatLng)
            } else {
                callback(LatLngLocation(it.latitude, it.longitude))
            }
        }
    }

    private fun updateUsersCurrentLocation(location: Location) {
        userLocation = location
        userLocationLatLng = LatLngLocation(location.latitude, location.longitude)

        // Invoked after both fields are set, so the callback can read the updated
        // userLocationLatLng.
        locationChangedCallback?.invoke(location)
    }

    fun getDistanceAway(destination: LatLng): String? {
        return AnalyticsHelper.distanceAway(userLocationLatLng, destination)
    }

    fun onDestroy() {
        locationClientWrapper?.disconnect()
        locationClientWrapper = null
        locationChangedCallback = null
        userLocationLatLng = null
    }
}
