/*
 * Holds decoded features, and a missing "features" field decodes to an empty list instead of
 * failing.
 */
package com.elnevia.search.wrapper.mapbox

import kotlinx.serialization.Serializable

@Serializable
data class MapboxFeatureCollection(
    val features: List<MapboxFeature> = emptyList()
)
