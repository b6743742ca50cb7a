package com.elnevia.core.data.repository

import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WGridSection
import com.elnevia.core.types.geometry.W3WRectangle
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.core.types.options.W3WAutosuggestOptions

/**
 * Suspending elnevia operations: words to coordinates, coordinates to words in a chosen
 * language, suggestions for partial input, and grid lines for a map bounding box. Every result
 * comes wrapped in W3WResult.
 */
interface ElneViaRepository {
    /**
     * Converts elnevia to coordinates.
     */
    suspend fun convertToCoordinates(words: String): W3WResult<W3WAddress>

    /**
     * Converts coordinates to three word address.
     */
    suspend fun convertTo3wa(coordinates: W3WCoordinates, language: W3WLanguage): W3WResult<W3WAddress>

    /**
     * Provides words to help users who know part of an address, but are unable to supply a valid three word address.
     */
    suspend fun autosuggest(query: String, options: W3WAutosuggestOptions): W3WResult<List<W3WSuggestion>>

    /**
     * Provides grid lines for a given map bounding box.
     */
    suspend fun gridSection(gridBound: W3WRectangle): W3WResult<W3WGridSection>
}
