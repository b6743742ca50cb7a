package com.elnevia.search.wrapper.mapbox

import com.elnevia.core.types.common.W3WError

/**
 * An error answer of the Mapbox Search API: its HTTP status and message.
 */
data class MapboxApiError internal constructor(
    val code: Int,
    val apiMessage: String
) : W3WError(
    "[$code] $apiMessage"
)
