/*
 * Adapts the fused location provider to LocationClientWrapper. It builds one high-accuracy request
 * at construction and wraps the caller's listener as a Google callback, and it offers both a
 * suspend lookup and a callback lookup of the last location. setLocationListener must run before
 * startLocationUpdates, and stopLocationUpdates removes that same stored callback. Every location
 * call first checks coarse location permission: without it, updates don't start and lookups yield
 * null. After disconnect, the client calls are skipped.
 */
package com.elnevia.googlemapscomponent

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.elnevia.mapconnector.wrappers.LocationClientWrapper

class GoogleLocationClientWrapper(private val context: Context) : LocationClientWrapper() {

    /**
     * Nullable so disconnect can drop it; every use goes through ?., so calls made after that do
     * nothing.
     */
    private var fusedLocationProviderClient: FusedLocationProviderClient? =
        LocationServices.getFusedLocationProviderClient(context)

    private var locationRequest: LocationRequest? = null
    private var locationListener: LocationCallback? = null
    /**
     * Kept as a field so removeLastKnownLocationCallback can clear it while a lookup is pending;
     * the completion listener reads the field when the task finishes, so a cleared callback is not
     * invoked.
     */
    private var lastKnownLocationCallback: ((Location?) -> Unit)? = null

    init {
        //create location request with right settings
        createLocationRequest()
    }

    //set the listener for location changes
    override fun setLocationListener(locationListener: (Location) -> Unit) {
        // The same wrapper object is later passed to both requestLocationUpdates and
        // removeLocationUpdates.
        this.locationListener = LocationListenerWrapper(locationListener) // Google location update callback
    }

    // Start the location updates
    override fun startLocationUpdates() {
        // Without the permission the method returns silently, logging nothing.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Local copy lets the mutable property be smart-cast to non-null.
            val locationUpdatesListener = locationListener
            if (locationUpdatesListener != null) {
                // locationRequest is only assigned in init, so the !! depends on
                // LocationRequest.create() having returned a request.
                fusedLocationProviderClient?.requestLocationUpdates(
                    locationRequest!!,
                    locationUpdatesListener,
                    null /* Looper */
                )
            } else {
                Log.e(
                    "GoogleLocationClient",
                    "unable to start location updates, as LocationCallback is NULL"
                )
            }
        }
    }

    //requestLocationUpdates is a long-running request, must be paired with removeLocationUpdates method
    override fun stopLocationUpdates() {
        // Does nothing if no listener was ever set or after disconnect.
        locationListener?.let {
            fusedLocationProviderClient?.removeLocationUpdates(it)
        }
    }

    override suspend fun getLastKnownLocationSuspended(): Location? {
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        // A failed task makes suspended() throw, and any Throwable is turned into null here.
        return try {
            // Also gives null when the client was disconnected.
            return fusedLocationProviderClient?.lastLocation?.suspended()
        } catch (e: Throwable) {
            null
        }
    }

    @Deprecated("")
    override fun getLastKnownLocation(lastKnownLocationCallback: ((Location?) -> Unit)?) {
        this.lastKnownLocationCallback = lastKnownLocationCallback //TODO: is it safe?
        //Check if the app has location permission
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // or obtain it from Google, not guaranteed to get a value because user location
            // might be disabled in device settings
            val lastkLocation = fusedLocationProviderClient?.lastLocation
            // A cancelled task ends here without invoking the callback at all.
            lastkLocation?.addOnCompleteListener { task ->
                if (!task.isCanceled) {
                    try {
                        if (task.result != null) {
                            this.lastKnownLocationCallback?.invoke(task.result)
                        } else {
                            this.lastKnownLocationCallback?.invoke(null)
                        }
                    } catch (e: ApiException) {
                        this.lastKnownLocationCallback?.invoke(null)
                    }
                }
            }
        } else {
            // Without permission the callback runs at once, on the caller's thread, before this
            // method returns.
            this.lastKnownLocationCallback?.invoke(null)
        }
    }

    override fun removeLastKnownLocationCallback() {
        lastKnownLocationCallback = null
    }

    override fun disconnect() {
        fusedLocationProviderClient = null
    }

    // Creates the LocationRequest object and sets the parameters
    // - PRIORITY_HIGH_ACCURACY
    //   uses location sources from GPS,
    //   network, and other sensors
    // - setInterval in milliseconds
    // - setFastestInterval in milliseconds
    private fun createLocationRequest() {
        locationRequest = LocationRequest.create()?.apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // Updates are requested about every 800 ms but may arrive as often as every 200 ms.
            interval = 800
            fastestInterval = 200
        }
    }
}
