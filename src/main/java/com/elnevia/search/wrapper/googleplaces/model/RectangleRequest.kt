package com.elnevia.search.wrapper.googleplaces.model

import kotlinx.serialization.Serializable

/**
 * Represents a rectangular bounding box defined by two [LatLng] coordinates: [low] and [high].
 *
 * @property low The low corner of the rectangle.
 * @property high The high corner of the rectangle.
 */
@Serializable
internal data class RectangleRequest(val low: LatLng, val high: LatLng)
