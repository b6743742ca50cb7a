/*
 * Bridges fused-location callbacks to a Kotlin function, passing on only the newest location of
 * each result and skipping results that have none.
 */
package com.elnevia.googlemapscomponent

import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

internal class LocationListenerWrapper(private val locationListener: (Location) -> Unit) :
    LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        locationResult.lastLocation?.let { locationListener.invoke(it) }
    }
}
