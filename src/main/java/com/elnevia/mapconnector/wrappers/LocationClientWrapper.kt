/*
 * Base class for location clients: set a listener, then start and stop updates, and read the last
 * known location through a callback or a suspend call.
 */
package com.elnevia.mapconnector.wrappers

import android.location.Location

abstract class LocationClientWrapper {
    abstract fun disconnect()
    abstract fun startLocationUpdates()
    abstract fun setLocationListener(locationListener: (Location) -> Unit)
    abstract fun stopLocationUpdates()
    /**
     * Marked with a warning only, so existing callers still compile.
     */
    @Deprecated(message = "Use getLastKnownLocationSuspended() instead", level = DeprecationLevel.WARNING)
    abstract fun getLastKnownLocation(lastKnownLocationCallback: ((Location?) -> Unit)?)
    abstract fun removeLastKnownLocationCallback()
    abstract suspend fun getLastKnownLocationSuspended(): Location?
}
