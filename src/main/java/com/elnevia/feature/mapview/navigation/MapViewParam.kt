/*
 * Holds the settings for the map screen and is serialized to JSON so it can travel as an Intent
 * extra.
 */
package com.elnevia.feature.mapview.navigation

import com.elnevia.components.compose.maps.models.W3WMarkerColor
import com.elnevia.core.designsystem.utils.UiText
import com.fenrera.resources.R
import kotlinx.serialization.Serializable

/**
 * Json leaves out default-valued fields when encoding and fills them back in on decode, so the
 * title stays a resource reference.
 */
@Serializable
data class MapViewParam(
    val source: MarkerSource,
    val markerColor: W3WMarkerColor? = null,
    val isArrowEnabled: Boolean = false,
    val isSelectionMode: Boolean = false,
    val mapViewTitle: UiText = UiText.StringResource(R.string.ocr_map_header)
)
