/*
 * A serializable map marker that pairs an address, serialized through W3WAddressSerializer, with
 * an optional label.
 */
package com.elnevia.feature.mapview.model

import com.elnevia.core.types.domain.W3WAddress

import kotlinx.serialization.Serializable

@Serializable
data class MapViewMarker(
    @Serializable(with = W3WAddressSerializer::class) val address: W3WAddress,
    val label: String? = null
)
