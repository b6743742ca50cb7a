/*
 * Serializable circle made of a LatLng center and a radius; both fields must be present when
 * decoding.
 */
package com.elnevia.search.wrapper.googleplaces.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CircleRequest(
    val center: LatLng,
    val radius: Double
)
