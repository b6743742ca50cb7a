package com.elnevia.components.compose.maps.mapper

import androidx.compose.ui.graphics.Color
import com.elnevia.components.compose.maps.models.W3WGridLines
import com.elnevia.components.compose.maps.models.W3WMarker
import com.elnevia.components.compose.maps.models.W3WMarkerColor
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WGridSection
import com.elnevia.core.types.geometry.W3WRectangle
import com.google.android.gms.maps.model.LatLng
import kotlinx.collections.immutable.toImmutableList

/** The marker colour used when the caller gives none (red square, white slashes). */
val DEFAULT_MARKER_COLOR = W3WMarkerColor(background = Color(0xFFE11F26), slash = Color.White)

fun W3WCoordinates.toGoogleLatLng(): LatLng = LatLng(lat, lng)

fun W3WGridSection.toW3WGridLines(): W3WGridLines = W3WGridLines(lines.toImmutableList())

/**
 * A marker for this address's square. The address must carry its square and center (as the
 * engine's convertTo3wa/convertToCoordinates return it).
 */
fun W3WAddress.toW3WMarker(color: W3WMarkerColor = DEFAULT_MARKER_COLOR): W3WMarker {
    val center = requireNotNull(center) { "address $words has no coordinates" }
    return W3WMarker(
        words = words,
        square = square ?: W3WRectangle(center, center),
        color = color,
        center = center
    )
}
