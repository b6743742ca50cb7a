/*
 * Deserialization model for a Mapbox retrieve response; an absent features field decodes as an
 * empty list.
 */
package com.elnevia.search.wrapper.mapbox

import kotlinx.serialization.Serializable

@Serializable
internal data class MapboxRetrieveResponse(val features: List<Feature> = emptyList())
