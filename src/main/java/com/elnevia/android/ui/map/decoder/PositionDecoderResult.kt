/*
 * Holds one decode outcome: a nullable geocode string and nullable coordinates.
 */
package com.elnevia.android.ui.map.decoder

import com.elnevia.core.types.geometry.W3WCoordinates

data class PositionDecoderResult(
    val geocodeResult: String? = null,
    val frwGeocode: W3WCoordinates? = null
)
