/*
 * Adapts a Kotlin callback to Android's LocationListener so LocationManager can deliver fixes to
 * it. Only onLocationChanged forwards; status and provider enable or disable events are ignored.
 */
package com.elnevia.googlemapscomponent

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

class GPSLocationListenerWrapper(private val locationListener: (Location) -> Unit) : LocationListener {
    override fun onLocationChanged(location: Location) {
        locationListener.invoke(location)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        // nop
    }

    override fun onProviderEnabled(provider: String) {
        // nop
    }

    override fun onProviderDisabled(provider: String) {
        // nop
    }
}
