/*
 * Pairs a reverse-geocoded address with its optional forward-geocoded coordinates.
 */
package com.elnevia.android.ui.map

import com.elnevia.core.types.geometry.W3WCoordinates

data class ReverseGeocodeResult(
    val geocodeResult: String?,
    val frwGeocode: W3WCoordinates? = null
)
