/*
 * Callback contract delivering a geocode string and coordinates, either of which may be null.
 */
package com.elnevia.android.ui.map.callbacks

import com.elnevia.core.types.geometry.W3WCoordinates

interface OnW3wResultCallback {
    fun onW3wResult(geocodeResult: String?, frwGeocode: W3WCoordinates?)
}
