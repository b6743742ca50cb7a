/*
 * Holds a serializable coordinate pair; either field decodes as 0.0 when absent.
 */
package com.elnevia.search.wrapper.googleplaces.model

import kotlinx.serialization.Serializable

@Serializable
internal data class LatLng(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
)
