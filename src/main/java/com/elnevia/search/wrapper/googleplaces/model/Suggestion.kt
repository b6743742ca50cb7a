package com.elnevia.search.wrapper.googleplaces.model

import kotlinx.serialization.Serializable

/**
 * Represents a suggestion returned from a place auto-complete search.
 *
 * A [Suggestion] contains optional suggested place data.
 *
 * @property placePrediction Optional [PlacePrediction] containing details about the suggested place.
 */
@Serializable
internal data class Suggestion(
    val placePrediction: PlacePrediction? = null
)
