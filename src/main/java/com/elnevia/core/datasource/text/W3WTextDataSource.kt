/*
 * Declares the text operations of a three-word address source. Every call except version returns a
 * W3WResult, so callers check for Success or Failure instead of catching errors. version returns a
 * plain string for the part named by Version.
 */
package com.elnevia.core.datasource.text

import com.elnevia.core.types.common.W3WResult
import com.elnevia.core.types.domain.W3WAddress
import com.elnevia.core.types.domain.W3WSuggestion
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.geometry.W3WGridSection
import com.elnevia.core.types.geometry.W3WRectangle
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.core.types.language.W3WProprietaryLanguage
import com.elnevia.core.types.options.W3WAutosuggestOptions

/**
 * A source of three-word addresses for text: conversions both ways, suggestions and the grid.
 */
interface W3WTextDataSource {
    fun autosuggest(input: String, options: W3WAutosuggestOptions?): W3WResult<List<W3WSuggestion>>

    fun availableLanguages(): W3WResult<Set<W3WProprietaryLanguage>>

    fun convertTo3wa(coordinates: W3WCoordinates, language: W3WLanguage): W3WResult<W3WAddress>

    /**
     * Only the words are passed in; the language of the words comes back in the returned
     * W3WAddress.
     */
    fun convertToCoordinates(words: String): W3WResult<W3WAddress>

    fun gridSection(boundingBox: W3WRectangle): W3WResult<W3WGridSection>

    fun isValid3wa(words: String): W3WResult<Boolean>

    /**
     * Reports the version of one part: the library, the data source or its data.
     */
    fun version(version: Version): String

    enum class Version { Library, DataSource, Data }
}
