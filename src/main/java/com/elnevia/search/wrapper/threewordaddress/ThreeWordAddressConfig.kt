package com.elnevia.search.wrapper.threewordaddress

import com.elnevia.core.types.domain.W3WCountry
import com.elnevia.core.types.geometry.W3WCoordinates
import com.elnevia.core.types.language.W3WLanguage
import com.elnevia.core.types.options.W3WAutosuggestOptions
import com.elnevia.search.wrapper.core.SearchConfig

/**
 * Autosuggest settings of the three-word-address providers.
 */
class ThreeWordAddressConfig : SearchConfig() {
    private var focus: W3WCoordinates? = null
    private var includeCoordinates = false
    private var fallbackLanguage: W3WLanguage? = null
    private var nFocusResults: Int? = null

    /** Countries the suggestions are clipped to; empty for no clipping. */
    var clippedCountries: List<W3WCountry> = emptyList()

    /** Words typed with spaces between them ("index home raft") are searched as an address too. */
    var allowSpaceSeparator: Boolean = false

    fun setFocus(focus: W3WCoordinates?) {
        this.focus = focus
    }

    fun setIncludeCoordinates(includeCoordinates: Boolean) {
        this.includeCoordinates = includeCoordinates
    }

    fun setFallbackLanguage(language: W3WLanguage?) {
        fallbackLanguage = language
    }

    fun setNFocusResults(nFocusResults: Int?) {
        this.nFocusResults = nFocusResults
    }

    internal fun toOptions(): W3WAutosuggestOptions = W3WAutosuggestOptions.Builder()
        .focus(focus)
        .language(fallbackLanguage)
        .nFocusResults(if (focus != null) nFocusResults else null)
        .clipToCountry(clippedCountries)
        .includeCoordinates(includeCoordinates)
        .build()
}
