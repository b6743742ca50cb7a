package com.elnevia.feature.mapview.model

import com.elnevia.core.types.domain.W3WAddress

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Being serializable, W3WAddress also needs a serializer; label defaults to null.
 */
@Serializable
data class MapViewMarker(
    @Contextual val address: W3WAddress,
    val label: String? = null
)
