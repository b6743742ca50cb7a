package com.elnevia.search.wrapper.googleplaces.model

import kotlinx.serialization.Serializable

/**
 * The place a [Suggestion] suggests: its id, its whole text and that text split into main and
 * secondary parts.
 */
@Serializable
internal data class PlacePrediction(
    val placeId: String? = null,
    val text: LocalizedText? = null,
    val structuredFormat: StructuredFormat? = null
)
