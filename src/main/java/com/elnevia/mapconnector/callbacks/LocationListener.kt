/*
 * Receives each new Android Location when the tracked position changes.
 */
package com.elnevia.mapconnector.callbacks

import android.location.Location

interface LocationListener {
    fun onLocationChanged(location: Location)
}
