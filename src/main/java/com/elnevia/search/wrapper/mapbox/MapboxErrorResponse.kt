/*
 * Deserialization model for a Mapbox error body holding a nested message.
 */
package com.elnevia.search.wrapper.mapbox

import kotlinx.serialization.Serializable

@Serializable
internal data class MapboxErrorResponse(val message: Message)
