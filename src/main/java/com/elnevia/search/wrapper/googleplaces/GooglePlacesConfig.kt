package com.elnevia.search.wrapper.googleplaces

import android.content.Context
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.search.wrapper.core.SearchConfig

/**
 * Settings of the Google Places provider.
 */
data class GooglePlacesConfig(
    val context: Context,
    val apiKey: String,
    val fallbackLanguage: W3WLanguage? = null,
    val nFocusResults: Int = 3,
    val locationBiasRestriction: LocationBias? = null,
    val locationRestriction: W3WCoordinates? = null,
) : SearchConfig()
