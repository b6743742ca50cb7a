package com.elnevia.core.types.domain

import com.elnevia.core.types.geometry.W3WDistance

/**
 * One autosuggest result.
 *
 * @property w3wAddress The suggested address.
 * @property rank The one-based position of this suggestion in its result list.
 * @property distanceToFocus The distance from the focus, when a focus was given.
 */
data class W3WSuggestion(
    val w3wAddress: W3WAddress,
    val rank: Int,
    val distanceToFocus: W3WDistance?
)
