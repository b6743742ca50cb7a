/*
 * Wraps a map-library location client so its location updates follow an Android lifecycle and
 * cache the latest fix. Each update from the client flows through one private handler, which
 * caches the fix in the instance, caches the raw Location in a companion field shared by all
 * instances, and forwards it to an optional callback. Updates start only after
 * enableLocationUpdates() and only while the lifecycle is resumed, stop on pause, and everything
 * is released on destroy. It also checks and requests the fine-location permission and
 * reverse-geocodes positions into three-word strings through the SDK singleton.
 */
package com.elnevia.android.locationhandler

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.mapconnector.model.LatLngLocation
import com.elnevia.mapconnector.wrappers.LocationClientWrapper
import com.elnevia.mapfactory.LocationClientWrapperProvider
import com.elnevia.sdkwrapper.W3wSdk
import java.lang.ref.WeakReference

class LocationHandler(private val context: Context, private val lifecycle: Lifecycle?) :
    DefaultLifecycleObserver {
    var userLocationLatLng: LatLngLocation? = null
        private set
    var locationChangedCallback: ((Location) -> Unit)? = null
    /**
     * Permission checks read the context through this reference, so once it is cleared they report
     * false or do nothing.
     */
    private var contextRef = WeakReference(context)
    private var locationClientWrapper: LocationClientWrapper? = null
    /**
     * Set only by enableLocationUpdates() and never cleared here; onResume restarts updates only
     * while it is true.
     */
    private var areLocationUpdatesEnabled = false

    init {
        contextRef.get()?.let { ctx ->
            locationClientWrapper = LocationClientWrapperProvider().getLocationClientWrapper(ctx)
            // Every fix the client delivers goes through updateUsersCurrentLocation, which feeds
            // userLocationLatLng and locationChangedCallback.
            locationClientWrapper?.setLocationListener {
                updateUsersCurrentLocation(it)
            }
        }
        // Registering makes onResume, onPause and onDestroy below run with the owner; with a null
        // lifecycle updates never auto-start.
        this.lifecycle?.addObserver(this)
    }

    fun startLocationUpdates() {
        locationClientWrapper?.startLocationUpdates()
    }

    fun stopLocationUpdates() {
        locationClientWrapper?.stopLocationUpdates()
    }

    fun isPermissionGranted(): Boolean {
        val context = contextRef.get() ?: return false
        return (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                == PackageManager.PERMISSION_GRANTED)
    }

    fun requestPermissionIfNeeded(context: Activity) {
        val permissionCheckStatus = ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        if (permissionCheckStatus != PackageManager.PERMISSION_GRANTED) {
            // Only fine location is checked, but askLocationPermission requests both fine and
            // coarse.
            askLocationPermission(context)
        }
    }

    fun requestPermissionIfNeeded() {
        val context = contextRef.get() ?: return
        val permissionCheckStatus = ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        // A non-Activity context, such as an application context, cannot show the permission
        // dialog, so nothing is requested then.
        if (permissionCheckStatus != PackageManager.PERMISSION_GRANTED && context is Activity) {
            askLocationPermission(context)
        }
    }

    private fun askLocationPermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity, arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            PERMISSION_REQUEST_LOCATION
        )
    }

    /**
     * Gets last known Location of the user from Locationclient
     * callback - returns Location? , null if location could not be retrieved
     *
     * @param callback
     */
    @Deprecated("Use getLastKnownLocationSuspended() instead")
    fun getLastKnownLocation(callback: ((Location?) -> Unit)?) {
        // After onDestroy the wrapper is null, so the callback is never invoked rather than
        // receiving null.
        locationClientWrapper?.getLastKnownLocation(callback)
    }

    suspend fun getLastKnownLocationSuspended(): Location? {
        return locationClientWrapper?.getLastKnownLocationSuspended()
    }

    /**
     * fetchLocation returns current device location
     * @param callback
     */
    @Deprecated("Use suspended fetchLocation() instead")
    fun fetchLocation(callback: (LatLngLocation?) -> Unit) {
        getLastKnownLocation {
            if (it != null) {
                callback(LatLngLocation(it.latitude, it.longitude))
            } else {
                // Falls back to the last fix cached by the update listener, which may also be
                // null.
                callback(userLocationLatLng)
            }
        }
    }

    suspend fun fetchLocation(): LatLngLocation? {
        val location = locationClientWrapper?.getLastKnownLocationSuspended()
        // Prefers the client's last known location; if that is null or the wrapper is gone,
        // returns the cached fix.
        return if (location != null) {
            location.toLatLngLocation()
        } else {
            userLocationLatLng
        }
    }

    private fun updateUsersCurrentLocation(location: Location) {
        // Companion field, so the latest fix from any instance overwrites it for all.
        userLocation = location
        userLocationLatLng = LatLngLocation(location.latitude, location.longitude)
        locationChangedCallback?.invoke(location)
    }

    fun enableLocationUpdates() {
        areLocationUpdatesEnabled = true
        // If already resumed, onResume will not fire again, so updates start here; otherwise
        // onResume starts them.
        if (lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            startLocationUpdates()
        }
    }

    fun getDistanceAway(destination: com.elnevia.sdkwrapper.model.LatLng): String {
        // A missing user fix is passed as null to the analytics helper, which decides the output
        // string.
        return AnalyticsHelper.distanceAway(userLocationLatLng?.let { W3WCoordinates(it.latitude, it.longitude) }, W3WCoordinates(destination.lat, destination.lng), context)
    }

    fun onDestroy() {
        // After this, start, stop and fetch calls become no-ops; the companion userLocation is not
        // cleared.
        locationClientWrapper?.disconnect()
        locationClientWrapper = null
        locationChangedCallback = null
        userLocationLatLng = null
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (areLocationUpdatesEnabled) startLocationUpdates()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Stops regardless of the enabled flag, so paused screens never keep receiving updates.
        stopLocationUpdates()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Releases the client before the base call so no callback arrives after destruction.
        onDestroy()
        super.onDestroy(owner)
    }

    fun getLastKnownThreeWordAddress(callback: (String?) -> Unit) {
        // Uses the deprecated callback path, so after onDestroy this callback is not called at
        // all.
        getLastKnownLocation {
            if (it != null) {
                val words =
                    W3wSdk.getInstance().reverseGeocodeWithError(
                        it.latitude,
                        it.longitude,
                        W3wSdk.getInstance().getMapLanguage()
                    )
                callback(words)
            } else {
                callback(null)
            }
        }
    }

    fun getDefaultLocation(latitude: Float, longitude: Float, callback: (String) -> Unit) {
        // A null result from the SDK means the callback is skipped, so callers may never hear
        // back.
        W3wSdk.getInstance().reverseGeocodeWithError(
            latitude.toDouble(),
            longitude.toDouble(),
            W3wSdk.getInstance().getMapLanguage()
        )?.let {
            callback(it)
        }
    }

    companion object {
        var userLocation: Location? = null

        const val PERMISSION_REQUEST_LOCATION = 200
    }

}
