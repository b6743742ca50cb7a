/*
 * Carries an optional circle and an optional rectangle; nothing stops both or neither being set.
 */
package com.elnevia.search.wrapper.googleplaces.model

import kotlinx.serialization.Serializable

@Serializable
internal data class LocationBiasRequest(
    val circle: CircleRequest? = null,
    val rectangle: RectangleRequest? = null
)
