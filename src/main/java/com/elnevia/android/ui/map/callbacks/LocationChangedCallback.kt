/*
 * Callback contract that hands an implementer a new device Location.
 */
package com.elnevia.android.ui.map.callbacks

import android.location.Location

interface LocationChangedCallback {
    fun updateCurrentLocation(location: Location)
}
