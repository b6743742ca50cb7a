/*
 * Models a search reply as a required list of suggestions.
 */
package com.elnevia.search.wrapper.mapbox

import kotlinx.serialization.Serializable

@Serializable
internal data class MapboxSearchResponse(val suggestions: List<Suggestion>)
