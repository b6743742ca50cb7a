package com.elnevia.search.wrapper.mapbox

import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.search.wrapper.core.SearchConfig

/**
 * Settings of the Mapbox Search provider.
 */
data class MapboxConfig(
    val accessToken: String,
    val fallbackLanguage: W3WLanguage? = null,
    val nFocusResults: Int = 3,
) : SearchConfig()
