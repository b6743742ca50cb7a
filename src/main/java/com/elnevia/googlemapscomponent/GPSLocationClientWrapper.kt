/*
 * Supplies device locations through Android's LocationManager to fulfil the LocationClientWrapper
 * contract. setLocationListener wraps a lambda in GPSLocationListenerWrapper. Once
 * ACCESS_FINE_LOCATION is granted, startLocationUpdates obtains the LocationManager, picks the
 * best enabled provider and registers that listener for updates. The last-known-location methods
 * read from the same manager and provider. They can only return a location after
 * startLocationUpdates has run and before disconnect clears the manager. Without the permission,
 * starting does nothing, the suspend variant returns null and the callback variant never calls
 * back.
 */
package com.elnevia.googlemapscomponent

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.util.Log

import androidx.core.app.ActivityCompat

import com.elnevia.mapconnector.wrappers.LocationClientWrapper

class GPSLocationClientWrapper(private val context: Context) : LocationClientWrapper() {
    private var locationManager: LocationManager? = null
    private var locationListener: LocationListener? = null

    private var lastKnownLocationCallback: ((Location?) -> Unit)? = null

    /**
     * Set only by createProvider. The safe call on locationManager skips evaluating it while the
     * manager is null, and the manager is non-null only after createProvider has run.
     */
    private lateinit var provider: String

    override fun setLocationListener(locationListener: (Location) -> Unit) {
        this.locationListener = GPSLocationListenerWrapper(locationListener)
    }

    @SuppressLint("MissingPermission")
    override fun startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            createProvider()
            // The log fires when the manager or the listener is null, so setLocationListener must
            // be called before starting.
            locationManager?.let {
                locationListener?.let { locationListener ->
                    it.requestLocationUpdates(
                        provider,
                        MINIMUM_TIME_INTERVAL,
                        MINIMUM_DISTANCE_INTERVAL,
                        locationListener
                    )
                }
            }
                ?: Log.e("GpsLocationClient", "unable to start location updates, as manager or listener is NULL")
        }
    }

    override fun stopLocationUpdates() {
        locationListener?.let { locationListener ->
            locationManager?.removeUpdates(locationListener)
        }
    }

    override fun getLastKnownLocation(callback: ((Location?) -> Unit)?) {
        // The callback is stored even without permission, but then it is not invoked.
        lastKnownLocationCallback = callback
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // A null manager (before start or after disconnect) or no stored fix both give the
            // callback null.
            locationManager?.getLastKnownLocation(provider)?.let { location ->
                lastKnownLocationCallback?.invoke(location)
            } ?: lastKnownLocationCallback?.invoke(null)
        }
    }

    override suspend fun getLastKnownLocationSuspended(): Location? {
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return locationManager?.getLastKnownLocation(provider)
        }
        return null
    }

    override fun removeLastKnownLocationCallback() {
        lastKnownLocationCallback = null
    }

    override fun disconnect() {
        locationManager = null
    }

    private fun createProvider() {
        locationManager = (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // getBestProvider with enabledOnly true returns null when no provider is enabled, and the
        // !! then throws.
        provider = locationManager!!.getBestProvider(Criteria(), true)!!
    }

    companion object {
        /**
         * With zero metres and 1000 ms, updates may arrive every second even when the device does
         * not move.
         */
        private const val MINIMUM_DISTANCE_INTERVAL = 0f
        private const val MINIMUM_TIME_INTERVAL = 1000L
    }
}
