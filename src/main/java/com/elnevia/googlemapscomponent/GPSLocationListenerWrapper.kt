package com.elnevia.googlemapscomponent

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

/**
 * Only location fixes reach the lambda. Status and provider enable or disable events are dropped.
 */
class GPSLocationListenerWrapper(private val locationListener: (Location) -> Unit) : LocationListener {
    override fun onLocationChanged(location: Location) {
        locationListener.invoke(location)
    }

    override fun onStatusChanged(p0: String?, p1: Int, p2: Bundle?) {
        // nop
    }

    override fun onProviderEnabled(p0: String) {
        // nop
    }

    override fun onProviderDisabled(p0: String) {
        // nop
    }
}
