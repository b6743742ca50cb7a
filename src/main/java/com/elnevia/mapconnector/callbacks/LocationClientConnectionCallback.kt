package com.elnevia.mapconnector.callbacks

import com.elnevia.mapconnector.model.LatLngLocation

/**
 * Two overloads let a caller learn of the connection with or without a last known location.
 */
interface LocationClientConnectionCallback {
    /**
     * Called when the location client has connected.
     *
     * @param lastKnownLocation The last known location received.
     */
    fun onConnected(lastKnownLocation: LatLngLocation)

    /**
     * Called when the location client has connected.
     */
    fun onConnected()
}
