/*
 * Turns device locations into three-word address strings through W3wSdk reverse geocoding in the
 * map language. The constructor creates a location client and registers a listener, so each
 * reported location that geocodes to a non-null result goes to locationChangedCallback. One-off
 * lookups use either the last known location or given coordinates. onDestroy drops the client and
 * the callback.
 */
package com.elnevia.photos.android.utils.location

import android.content.Context
import android.location.Location
import com.elnevia.mapconnector.wrappers.LocationClientWrapper
import com.elnevia.mapfactory.LocationClientWrapperProvider
import com.elnevia.sdkwrapper.W3wSdk
import java.lang.ref.WeakReference

class LocationHandler(context: Context) {

    var locationChangedCallback: ((String) -> Unit)? = null

    private var locationClientWrapper: LocationClientWrapper? = null

    /**
     * Read only in init, while the constructor still holds the context strongly, so get() returns
     * it there.
     */
    private var contextRef: WeakReference<Context> = WeakReference(context)

    private fun getLastKnownLocation(callback: (Location?) -> Unit) =
        locationClientWrapper?.getLastKnownLocation(callback)

    /**
     * A null geocoding result is dropped, so the callback gets no call for it.
     */
    private fun updateUsersCurrentLocation(location: Location) {
        val w3wSdk = W3wSdk.getInstance()
        w3wSdk.reverseGeocodeWithError(
            lat = location.latitude,
            lng = location.longitude,
            language = w3wSdk.getMapLanguage()
        )?.let { locationChangedCallback?.invoke(it) }
    }

    fun startLocationUpdates() = locationClientWrapper?.startLocationUpdates()

    fun stopLocationUpdates() = locationClientWrapper?.stopLocationUpdates()

    /**
     * If the client is null, for example after onDestroy, the callback is never invoked.
     * Otherwise, both a null location and a failed geocode yield callback(null).
     */
    fun getLastKnownThreeWordAddress(callback: (String?) -> Unit) {
        this.getLastKnownLocation { location ->
            if (location == null) {
                callback(null)
                return@getLastKnownLocation
            }

            val w3wSdk = W3wSdk.getInstance()
            w3wSdk.reverseGeocodeWithError(
                lat = location.latitude,
                lng = location.longitude,
                language = w3wSdk.getMapLanguage()
            ).also {
                if (it != null) callback(it) else callback(null)
            }
        }
    }

    /**
     * Unlike the last-known lookup, a null result skips the callback entirely. The Float inputs
     * are widened to Double.
     */
    fun getDefaultLocation(latitude: Float, longitude: Float, callback: (String) -> Unit) {
        val w3wSdk = W3wSdk.getInstance()
        w3wSdk.reverseGeocodeWithError(
            lat = latitude.toDouble(),
            lng = longitude.toDouble(),
            language = w3wSdk.getMapLanguage()
        )?.let { callback(it) }
    }

    init {
        contextRef.get()?.let {
            locationClientWrapper = LocationClientWrapperProvider().getLocationClientWrapper(it)
            locationClientWrapper?.setLocationListener { location ->
                updateUsersCurrentLocation(location)
            }
        }
    }

    /**
     * unregister from services and listeners
     */
    fun onDestroy(){
        // Clearing the callback after disconnecting means later listener events reach no caller.
        locationClientWrapper?.disconnect()
        locationClientWrapper = null
        locationChangedCallback = null
    }
}
